package com.bralerix.service

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Looper
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.SystemJobService
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentDiscoveryService
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.startProcessProviders
import testsupport.ContentServerRule
import org.junit.Rule

/**
 * Firebase hands a new token to FcmInstanceIdService.onNewToken; the FirebaseWorker job it
 * enqueues runs when the JobScheduler starts it, and its TokenSendTask posts the token to the server.
 */
@RunWith(RobolectricTestRunner::class)
class FcmTokenUploadTest {

    @get:Rule
    val content = ContentServerRule()
    private val server get() = content.server

    @Test
    fun newTokenReachesTheServer() {
        val app = RuntimeEnvironment.getApplication()
        // Firebase holds the token it hands to onNewToken; registered as Firebase registers its
        // components (meta-data of ComponentDiscoveryService), before the process start runs (a
        // FirebaseApp left by an earlier test would not read it).
        val discovery = app.packageManager.getServiceInfo(
            ComponentName(app, ComponentDiscoveryService::class.java), PackageManager.GET_META_DATA)
        discovery.metaData.putString(
            "com.google.firebase.components:" + CurrentTokenRegistrar::class.java.name,
            "com.google.firebase.components.ComponentRegistrar")
        shadowOf(app.packageManager).addOrUpdateService(discovery)
        FirebaseApp.clearInstancesForTest()
        startProcessProviders()

        Robolectric.setupService(FcmInstanceIdService::class.java).onNewToken(TOKEN)

        // WorkManager hands the job (10 minutes, network) to the JobScheduler, which then starts
        // the job service the manifest names. WorkManager is process-wide: it keeps the application
        // it started with (an earlier test's, when tests share the JVM).
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("fcm_token_job").get().single()
        val scheduler = WorkManagerImpl.getInstance(app).applicationContext.getSystemService(JobScheduler::class.java)
        val job = scheduler.allPendingJobs.single { it.extras.getString("EXTRA_WORK_SPEC_ID") == work.id.toString() }
        assertEquals(JobService.PERMISSION_BIND, app.packageManager.getServiceInfo(job.service, 0).permission)
        val params = JobParameters::class.java.constructors.single { it.parameterCount == 13 }.newInstance(
            null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null) as JobParameters
        Robolectric.setupService(SystemJobService::class.java).onStartJob(params)
        repeat(200) {
            if (server.fcmTokens.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        assertEquals(listOf(TOKEN), server.fcmTokens)
    }

    /** Firebase's current-token holder (the instance-id component FirebaseMessaging.getToken asks). */
    class CurrentTokenRegistrar : ComponentRegistrar {
        override fun getComponents(): List<Component<*>> = listOf(
            Component.builder(FirebaseInstanceIdInternal::class.java).factory { CurrentToken }.build())
    }

    object CurrentToken : FirebaseInstanceIdInternal {
        override fun getId() = "installation-id"
        override fun getToken() = TOKEN
        override fun getTokenTask(): Task<String> = Tasks.forResult(TOKEN)
        override fun deleteToken(senderId: String, scope: String) {}
        override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) {}
    }

    companion object {
        const val TOKEN = "some-token"
    }
}
