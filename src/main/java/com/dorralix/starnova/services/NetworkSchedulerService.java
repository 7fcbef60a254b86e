package com.dorralix.starnova.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

/**
 * The job StarNovaApplication schedules for when a network is there: it starts GTSService without an
 * entry, so that the gate entries stored offline are uploaded, and is then done.
 */
public class NetworkSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        startService(new Intent(this, GTSService.class));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
