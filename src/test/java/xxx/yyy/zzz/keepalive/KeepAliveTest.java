package xxx.yyy.zzz.keepalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import xxx.yyy.zzz.activity.BKActivity;
import xxx.yyy.zzz.utils.SelfKillerUtils;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    @Test
    public void applicationStartsTheServicesAndTheJobAndTheBootReceiverRevivesTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        assertEquals(KeepAliveService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());

        Robolectric.buildService(KeepAliveService.class).create();
        Set<String> started = new HashSet<>();
        for (Intent service; (service = shadowApp.getNextStartedService()) != null; ) {
            started.add(service.getComponent().getClassName());
        }
        assertEquals(new HashSet<>(Arrays.asList(RemoteKeepAliveService.class.getName(), DBService.class.getName())), started);
        assertEquals(2, shadowApp.getBoundServiceConnections().size());

        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(1, scheduler.getAllPendingJobs().size());
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        assertEquals(KeepAliveJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());

        // The main process is gone: a boot broadcast brings it up again through the blank activity.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent revive = shadowApp.getNextStartedActivity();
        assertNotNull(revive);
        assertEquals(BKActivity.class.getName(), revive.getComponent().getClassName());
    }

    @Test
    public void selfKillLeavesAnAlarmThatRevivesTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SelfKillerUtils.tryKillProcess();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent revive = shadowOf(app).getNextStartedActivity();
        assertNotNull(revive);
        assertEquals(BKActivity.class.getName(), revive.getComponent().getClassName());
    }
}
