// Stand-in for MineColonies' job.
package com.minecolonies.api.colony.jobs;

import com.minecolonies.api.colony.jobs.registry.JobEntry;

public class IJob {
    private final JobEntry entry;

    public IJob(JobEntry entry) {
        this.entry = entry;
    }

    public JobEntry getJobRegistryEntry() {
        return entry;
    }
}
