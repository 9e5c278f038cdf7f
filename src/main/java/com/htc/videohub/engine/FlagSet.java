package com.htc.videohub.engine;

/**
 * A simple helper class for managing flags.
 */
public final class FlagSet {
    private int mFlags; // the flags

    // ==== CONSTRUCTORS ==========================================================================

    /**
     * Constructs a flag set with all flags cleared.
     */
    public FlagSet() {
        this(0);
    }

    /**
     * Constructs a flag set whose initial value is a copy of the other specified flags.
     *
     * @param flags the other flags to copy
     */
    public FlagSet(FlagSet flags) {
        // Copies only the int value, so later changes to either set do not affect the other.
        this(flags.mFlags);
    }

    /**
     * Constructs a flag set whose initial value is the specified value.
     *
     * @param flags the initial flags value
     */
    public FlagSet(int flags) {
        mFlags = flags;
    }

    // ==== ACCESSORS =============================================================================

    /**
     * Gets all the flags.
     *
     * @return the flags value
     */
    public int getAllFlags() {
        return mFlags;
    }

    /**
     * Tests all the flags in the specified flag set.
     *
     * @param flagsToTest a flag set mask
     * @return true if all flags are set, false otherwise
     */
    public boolean testFlags(int flagsToTest) {
        // A mask of 0 always tests true, since every flag in an empty set is trivially present.
        return (mFlags & flagsToTest) == flagsToTest;
    }

    /**
     * Tests all the flags in the specified flag set.
     *
     * @param flagsToTest the set of flags to test
     * @return true if all of the flags are set
     */
    public boolean testFlags(FlagSet flagsToTest) {
        return testFlags(flagsToTest.getAllFlags());
    }

    // ==== MUTATORS ==============================================================================

    /**
     * Sets or clears the specified flags.
     *
     * @param flagsToSet the flags to set or clear
     * @param value      true to set, false to clear
     */
    public void setFlags(int flagsToSet, boolean value) {
        // Clearing first makes the call idempotent: setFlags(0x6, false) on 0x7 leaves 0x1, and
        // setFlags(0x6, true) on 0x1 gives 0x7.
        mFlags &= ~flagsToSet;
        mFlags |= value ? flagsToSet : 0;
    }

    /**
     * Sets or clears the flags in this flag set.
     *
     * @param flagsToSet the flags to set or clear
     * @param value      true to set, false to clear
     */
    public void setFlags(FlagSet flagsToSet, boolean value) {
        setFlags(flagsToSet.getAllFlags(), value);
    }
}
