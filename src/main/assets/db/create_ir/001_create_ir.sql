-- IRRemote.db of com.htc.tiberprovider2.IRProvider, as PeelUtils reads and writes it.
-- Device types, htcKey function ids and DeviceType ordinals are stored as integers.
CREATE TABLE room (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    name TEXT,
    is_setup_completed INTEGER NOT NULL DEFAULT 0,
    is_activated INTEGER NOT NULL DEFAULT 0,
    change_channel_by INTEGER NOT NULL DEFAULT 0
);
CREATE TABLE device (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    name TEXT,
    brand_name TEXT,
    room_id INTEGER,
    codeset TEXT,
    type INTEGER NOT NULL DEFAULT 0,
    is_activated INTEGER NOT NULL DEFAULT 1,
    is_already_feedback INTEGER NOT NULL DEFAULT 0,
    is_fully_from_peel INTEGER NOT NULL DEFAULT 1,
    num_toggle INTEGER NOT NULL DEFAULT 1,
    idx_toggle INTEGER NOT NULL DEFAULT 0
);
CREATE TABLE keymap (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    device_id INTEGER,
    func_id INTEGER,
    peel_func_id INTEGER,
    ues_id INTEGER,
    ir_data TEXT,
    is_learned INTEGER NOT NULL DEFAULT 0
);
CREATE TABLE codeset_map (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    device_id INTEGER,
    codeset TEXT
);
CREATE TABLE feedback (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    device_id INTEGER,
    feedback_msg TEXT
);
CREATE TABLE input_keymap (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    device_id INTEGER,
    type INTEGER,
    input_id INTEGER,
    input_name TEXT,
    peel_func_id INTEGER,
    ues_id INTEGER,
    ir_data TEXT,
    for_learning INTEGER NOT NULL DEFAULT 0
);
