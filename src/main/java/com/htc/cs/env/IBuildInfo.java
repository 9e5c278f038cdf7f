package com.htc.cs.env;

/**
 * Read-only build metadata. Values may be placeholder strings when no real build info was found.
 */
public interface IBuildInfo {
    /**
     * Get the git branch.
     */
    String getGitBranch();
    /**
     * Get the git commit id.
     */
    String getGitCommit();
    /**
     * Get the module name.
     */
    String getModuleName();
    /**
     * Get the module status.
     */
    String getModuleStatus();
    /**
     * Get the module revision.
     */
    String getModuleRevision();
    /**
     * Get the build date string.
     */
    String getBuildDate();
    /**
     * Get the build number string.
     */
    String getBuildNumber();
    /**
     * Get the comment.
     */
    String getComment();
}
