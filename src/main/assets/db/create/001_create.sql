-- Schema of the engine's configuration database (ConfigurationDatabaseHelper runs db/create/*).
-- Tables and columns as the engine's Db* classes, managers and content provider read and write them.
CREATE TABLE general_strings (
    key TEXT PRIMARY KEY,
    value TEXT
);
CREATE TABLE user_configuration (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    PeelDomain TEXT,
    Language TEXT,
    PeelUserId TEXT,
    PeelSecretKey TEXT,
    Flags INTEGER NOT NULL DEFAULT 0
);
CREATE TABLE provider_configuration (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    user_configuration_id INTEGER,
    PostalCode TEXT,
    ProviderSelection TEXT,
    ProviderMSO TEXT,
    ProviderId TEXT,
    ProviderName TEXT,
    Flags INTEGER NOT NULL DEFAULT 0,
    RoomName TEXT,
    RoomId INTEGER,
    PeelRoomId INTEGER,
    CountryCode TEXT
);
CREATE TABLE channels (
    provider_configuration_id INTEGER,
    channel_prgsvcid TEXT,
    channel_name TEXT,
    channel_number TEXT,
    channel_mapped_number TEXT,
    channel_is_selected INTEGER NOT NULL DEFAULT 0,
    channel_is_favorite INTEGER NOT NULL DEFAULT 0
);
CREATE TABLE provider_list (
    provider_configuration_id INTEGER,
    provider_mso TEXT,
    UNIQUE (provider_configuration_id, provider_mso)
);
CREATE TABLE ondemand_hosts (
    id TEXT
);
CREATE TABLE ondemandhost_list (
    id TEXT,
    name TEXT,
    image TEXT,
    url TEXT
);
CREATE TABLE favorite_shows (
    id TEXT,
    name TEXT,
    user_configuration_id INTEGER
);
CREATE TABLE favorite_movies (
    id TEXT,
    name TEXT,
    user_configuration_id INTEGER
);
CREATE TABLE favorite_sportsteams (
    id TEXT,
    name TEXT,
    user_configuration_id INTEGER
);
CREATE TABLE filter_sportsleagues (
    id TEXT,
    name TEXT,
    user_configuration_id INTEGER
);
CREATE TABLE hidden_shows (
    id TEXT,
    name TEXT,
    user_configuration_id INTEGER
);
CREATE TABLE shared_items (
    user_configuration_id INTEGER,
    id TEXT,
    name TEXT,
    category TEXT,
    UNIQUE (user_configuration_id, id, category)
);
CREATE TABLE hash_tags (
    user_configuration_id INTEGER,
    id TEXT,
    tag TEXT,
    type INTEGER,
    UNIQUE (user_configuration_id, id, tag)
);
CREATE TABLE notifications (
    user_configuration_id INTEGER,
    show_id TEXT,
    show_title TEXT,
    program_type TEXT,
    source_type TEXT,
    channel_name TEXT,
    channel_number TEXT,
    image_url TEXT,
    start_time INTEGER,
    is_canceled INTEGER NOT NULL DEFAULT 0,
    is_fired INTEGER NOT NULL DEFAULT 0,
    duration INTEGER,
    UNIQUE (user_configuration_id, show_id, start_time)
);
CREATE TABLE scheduled_epg_items (
    id TEXT PRIMARY KEY,
    title TEXT,
    image_url TEXT,
    original_air_date INTEGER,
    schedule_is_first_run INTEGER,
    channel_call_sign TEXT,
    channel_number TEXT,
    channel_prgsvcid TEXT,
    channel_image_url TEXT,
    video_duration INTEGER,
    schedule_air_time INTEGER,
    program_type TEXT,
    episode_id TEXT,
    video_id TEXT,
    scheduled_item_source INTEGER,
    calendar_preference INTEGER,
    user_configuration_id INTEGER
);
CREATE TABLE remind_me_when_available (
    id TEXT PRIMARY KEY,
    title TEXT,
    image_url TEXT,
    remind_me_type INTEGER,
    program_type TEXT,
    calendar_preference INTEGER,
    availability_status INTEGER,
    episode_season INTEGER,
    episode_number INTEGER,
    episode_name TEXT,
    episode_id TEXT,
    user_configuration_id INTEGER,
    video_id TEXT
);
CREATE TABLE recent_ondemand (
    video_id TEXT PRIMARY KEY,
    title TEXT,
    video_image_url TEXT,
    video_duration INTEGER,
    program_type TEXT,
    original_air_date INTEGER,
    image_resolutions TEXT,
    default_image_url TEXT,
    content_rating TEXT,
    last_access_time INTEGER
);
CREATE TABLE recent_ondemand_genres (
    video_id TEXT,
    genre_id INTEGER,
    UNIQUE (video_id, genre_id)
);
CREATE TABLE peel_tracking_events (
    peel_event_data TEXT
);
CREATE TABLE VideoCenterUpdates (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    videohub_timestamp_long INTEGER,
    videohub_hash_value_long INTEGER,
    videohub_image_url_str TEXT,
    videohub_description_str TEXT,
    videohub_content_type_str TEXT,
    videohub_intent_detail_view_str TEXT
);
