/*
 * Holds eight build-description strings behind IBuildInfo getters, never reassigned after
 * construction. The private no-arg form, reached only through getAnonymousBuildInfo, keeps every
 * field at its angle-bracketed placeholder, marking values that were never supplied; the protected
 * constructor lets a subclass set all eight at once.
 */
package com.htc.cs.env;

public class BuildInfo implements IBuildInfo {

    /**
     * Placeholder defaults survive only in the anonymous instance; the protected constructor
     * overwrites each of them with the argument as given, null included.
     */
    private String gitBranch = "<unknown.git.branch>";
    private String gitCommit = "<unknown.git.commit>";
    private String moduleName = "<unknown.module.name>";
    private String moduleStatus = "<unknown.module.status>";
    private String moduleRevision = "<unknown.module.revision>";
    private String buildDate = "<unknown.build.date>";
    private String buildNumber = "<unknown.build.number>";
    private String comment = "<unknown.comment>";
    
    private BuildInfo() {
        // does nothing - create anonymous build info
    }
    
    protected BuildInfo(String gitBranch, String gitCommit, String moduleName,
                        String moduleStatus, String moduleRevision, String buildDate,
                        String buildNumber, String comment) {
        this.gitBranch = gitBranch;
        this.gitCommit = gitCommit;
        this.moduleName = moduleName;
        this.moduleStatus = moduleStatus;
        this.moduleRevision = moduleRevision;
        this.buildDate = buildDate;
        this.buildNumber = buildNumber;
        this.comment = comment;
    }
    
    public static IBuildInfo getAnonymousBuildInfo() {
        // A fresh placeholder instance on each call; BuildInfoFinder returns it whenever its
        // lookup fails.
        return new BuildInfo();
    }

    @Override
    public String getGitBranch() {
        return this.gitBranch;
    }

    @Override
    public String getGitCommit() {
        return this.gitCommit;
    }

    @Override
    public String getModuleName() {
        return this.moduleName;
    }

    @Override
    public String getModuleStatus() {
        return this.moduleStatus;
    }

    @Override
    public String getModuleRevision() {
        return this.moduleRevision;
    }

    @Override
    public String getBuildDate() {
        return this.buildDate;
    }

    @Override
    public String getBuildNumber() {
        return this.buildNumber;
    }

    @Override
    public String getComment() {
        return this.comment;
    }

}
