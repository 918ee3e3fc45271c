/*
 * Extends the per-dictionary listener with system notifications that track a batch of locale
 * downloads. Each instance registers its locale in static sets shared by all instances, so
 * pendingLocales tells how many downloads in the batch are still open. Progress events refresh a
 * non-dismissable progress notification (id 20021) with counts, and each completion or failure
 * posts a per-locale result under id 20022. When the last pending locale finishes, the progress
 * notification is cancelled, a summary replaces the result text, and the result sets are cleared
 * for the next batch; a cancellation clears them without a summary.
 */
package app.subtype;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bralerix.model.app.DictDownloadData;
import com.bralerix.ui.LanguageChooserActivity;

import base.AppContextHolder;

import download.DownloadInfo;
import download.DownloadTask;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.LinkedHashSet;

public class DictDownloadNotifier extends DictDownloadListener
{
    /**
     * Built from the application context when the class is first loaded.
     */
    private static final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(AppContextHolder.getInstance().getContext());
    private static final String CHANNEL_ID = "dict_download";
    /**
     * Locales constructed but not yet completed, failed or cancelled; an empty set marks the whole
     * batch as done.
     */
    private static LinkedHashSet<String> pendingLocales = new LinkedHashSet<String>();
    //locales which is downloading
    private static LinkedHashSet<String> downloadingLocales = new LinkedHashSet<String>();
    // valid locales means the download success
    private static LinkedHashSet<String> succeededLocales = new LinkedHashSet<String>();
    // error locales means the download is error
    private static LinkedHashSet<String> failedLocales = new LinkedHashSet<String>();
    private static NotificationCompat.Builder downloadingBuilder = null;
    // notify user when success or fail
    private static NotificationCompat.Builder resultBuilder = null;
    /**
     * Recomputed by each constructor, so it reflects whether more than one locale was pending when
     * the latest notifier was made.
     */
    private static boolean multipleLocales;
    /**
     * The locale this instance reports on; it is the format argument of the per-locale strings.
     */
    private String locale;

    public DictDownloadNotifier(DictDownloadData data, String locale)
    {
        super(data);
        this.locale = locale;
        pendingLocales.add(locale);
        multipleLocales = pendingLocales.size() > 1;
        // Runs on every construction; on Android O and later the channel must exist before
        // notifications posted to CHANNEL_ID can appear.
        createChannel();
        Intent intent;
        PendingIntent pendingIntent;

        // Both builders are created by the first notifier and reused by all later ones, so their
        // title and tap target stay fixed while only the text changes.
        if (downloadingBuilder == null)
        {
            intent = new Intent();
            intent.setClass(AppContextHolder.getInstance().getContext(), LanguageChooserActivity.class);
            // Request codes 1001 and 0 keep the progress and result PendingIntents distinct even
            // though both open LanguageChooserActivity.
            pendingIntent = PendingIntent.getActivity(AppContextHolder.getInstance().getContext(),
                    1001,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT |
                            PendingIntent.FLAG_IMMUTABLE);
            String content = AppContextHolder.getInstance().getContext().getString(R.string.dict_download_notify_title);
            downloadingBuilder =
                    new NotificationCompat.Builder(AppContextHolder.getInstance().getContext(), CHANNEL_ID)
                            .setContentTitle(content)
                            .setWhen(System.currentTimeMillis())
                            .setContentIntent(pendingIntent)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setAutoCancel(true)
                            .setLargeIcon(
                                    BitmapFactory.decodeResource(AppContextHolder.getInstance().getContext().getResources(),
                                            R.mipmap.ic_launcher_keyboard));
        }
        if (resultBuilder == null)
        {
            intent = new Intent();
            intent.setClass(AppContextHolder.getInstance().getContext(), LanguageChooserActivity.class);
            pendingIntent = PendingIntent.getActivity(AppContextHolder.getInstance().getContext(),
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT |
                            PendingIntent.FLAG_IMMUTABLE);
            String content = AppContextHolder.getInstance().getContext().getString(R.string.dict_download_notify_title);
            resultBuilder =
                    new NotificationCompat.Builder(AppContextHolder.getInstance().getContext(), CHANNEL_ID)
                            .setContentTitle(content)
                            .setWhen(System.currentTimeMillis())
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setLargeIcon(
                                    BitmapFactory.decodeResource(AppContextHolder.getInstance().getContext().getResources(),
                                            R.mipmap.ic_launcher_keyboard));
        }
    }

    private static void createChannel()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            Context context = AppContextHolder.getInstance().getContext();
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.dict_download_notify_title),
                    NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    @Override
    public void onDownloadComplete(DownloadTask task, DownloadInfo info)
    {
        super.onDownloadComplete(task, info);
        int downloadFinishedResultId;
        downloadFinishedResultId = R.string.dict_download_complete;
        // Per-locale message posted first; the summary below can overwrite it under the same id
        // 20022.
        String content = AppContextHolder.getInstance().getContext().getString(downloadFinishedResultId, locale);
        if (resultBuilder != null)
        {
            resultBuilder.setContentText(content);
            notificationManager.notify(20022, resultBuilder.build());
        }
        // The locale moves from pending to succeeded before the emptiness check, so the last
        // download of a batch sees itself in succeededLocales.
        pendingLocales.remove(locale);
        downloadingLocales.remove(locale);
        succeededLocales.add(locale);
        if (pendingLocales.size() == 0)
        {
            // Remove notification when download finished
            notificationManager.cancel(20021);
            // All the download job seems to be finished.
            downloadingLocales.clear();
            if (resultBuilder != null)
            {
                String allFinishedResultString = content;
                // Without failures, a single-locale batch keeps the per-locale text and a
                // multi-locale batch gets the 'all added' string.
                if (failedLocales.size() == 0)
                {
                    if (multipleLocales)
                    {
                        allFinishedResultString = AppContextHolder.getInstance().getContext().getString(R.string.dict_download_all_added);
                    }
                }
                else
                {
                    StringBuilder succeededLanguages = new StringBuilder();
                    StringBuilder failedLanguages = new StringBuilder();
                    for (String succeededLocale : succeededLocales)
                    {
                        succeededLanguages.append(succeededLocale);
                        succeededLanguages.append(",");
                    }
                    // Trimming the trailing comma cannot hit an empty builder here: this locale
                    // was just added to succeededLocales, and the branch requires at least one
                    // failure.
                    succeededLanguages.deleteCharAt(succeededLanguages.length() - 1);
                    for (String failedLocale : failedLocales)
                    {
                        failedLanguages.append(failedLocale);
                        failedLanguages.append(",");
                    }
                    failedLanguages.deleteCharAt(failedLanguages.length() - 1);
                    // Example: succeeded {de, en} and failed {fr} give the arguments 'fr' and
                    // 'de,en'.
                    allFinishedResultString = AppContextHolder.getInstance().getContext().getString(R.string.dict_download_all_complete_failed,
                            failedLanguages.toString(),
                            succeededLanguages.toString());
                }
                resultBuilder.setContentText(allFinishedResultString);
                notificationManager.notify(20022, resultBuilder.build());
                // Clearing the result sets starts the next batch fresh; pendingLocales is already
                // empty.
                succeededLocales.clear();
                failedLocales.clear();
            }
        }
    }

    @Override
    public void onDownloadFailed(DownloadTask task, DownloadInfo info, int failedReason)
    {
        super.onDownloadFailed(task, info, failedReason);

        int downloadFailedResultId;
        downloadFailedResultId = R.string.dict_download_notify_failed;
        String content = AppContextHolder.getInstance().getContext().getString(downloadFailedResultId, locale);
        if (resultBuilder != null)
        {
            resultBuilder.setContentText(content);
            notificationManager.notify(20022, resultBuilder.build());
        }

        pendingLocales.remove(locale);
        downloadingLocales.remove(locale);

        // Added before the summary is built, so failedLanguages always holds at least this locale
        // and its trailing comma can be removed.
        failedLocales.add(locale);
        if (pendingLocales.size() == 0)
        {
            // Remove notification when download finished
            notificationManager.cancel(20021);
            // All the download job seems to be finished.
            downloadingLocales.clear();
            if (resultBuilder != null)
            {
                StringBuilder succeededLanguages = new StringBuilder();
                StringBuilder failedLanguages = new StringBuilder();
                for (String succeededLocale : succeededLocales)
                {
                    succeededLanguages.append(succeededLocale);
                    succeededLanguages.append(",");
                }
                //delete last character
                if (succeededLanguages.length() > 0)
                {
                    succeededLanguages.deleteCharAt(succeededLanguages.length() - 1);
                }
                else
                {
                    // When nothing succeeded, the success list shows the literal '0'; e.g. failed
                    // {fr} alone gives 'fr' and '0'.
                    succeededLanguages.append("0");
                }
                for (String failedLocale : failedLocales)
                {
                    failedLanguages.append(failedLocale);
                    failedLanguages.append(",");
                }
                failedLanguages.deleteCharAt(failedLanguages.length() - 1);
                String finishedResultString = AppContextHolder.getInstance().getContext().getString(R.string.dict_download_all_complete_failed,
                        failedLanguages.toString(),
                        succeededLanguages.toString());
                resultBuilder.setContentText(finishedResultString);
                notificationManager.notify(20022, resultBuilder.build());
                succeededLocales.clear();
                failedLocales.clear();
            }
        }
    }

    @Override
    public void onDownloadCanceled(DownloadTask task, DownloadInfo info)
    {
        super.onDownloadCanceled(task, info);
        // A cancelled locale is dropped from pending without being counted as success or failure,
        // and no result notification is posted.
        pendingLocales.remove(locale);
        downloadingLocales.remove(locale);
        if (pendingLocales.size() == 0)
        {
            // Remove notification when download finished
            notificationManager.cancel(20021);
            // All the download job seems to be finished.
            downloadingLocales.clear();
            // Clearing both result sets means a batch that ends on a cancellation posts no
            // summary, and its earlier outcomes are discarded.
            succeededLocales.clear();
            failedLocales.clear();
        }
    }

    @Override
    public void onDownloadProgress(DownloadInfo info)
    {
        super.onDownloadProgress(info);
        if (downloadingBuilder != null)
        {
            // A progress event after the batch is empty only removes the progress notification
            // instead of reposting it.
            if (pendingLocales.size() == 0)
            {
                // Remove notification when download finished
                notificationManager.cancel(20021);
                // All the download job seems to be finished.
                downloadingLocales.clear();
                return;
            }
            // A locale joins downloadingLocales on its first progress event, so the count grows as
            // downloads actually start.
            downloadingLocales.add(locale);
            int progress;
            // progress is the smaller of the two set sizes, which keeps pending minus progress
            // from going negative; example: pending {a, b, c} with downloading {a, b} shows 2
            // downloading and 1 waiting.
            if (pendingLocales.size() < downloadingLocales.size())
            {
                progress = pendingLocales.size();
            }
            else
            {
                progress = downloadingLocales.size();
            }
            String content = "";
            // With one pending locale the text names this locale; otherwise it shows the
            // downloading and waiting counts.
            if (pendingLocales.size() == 1)
            {
                content = AppContextHolder.getInstance().getContext().getString(R.string.dict_download_downloading, locale);
            }
            else if (pendingLocales.size() > 1)
            {
                content = AppContextHolder.getInstance().getContext().getString(R.string.dict_download_downloading_pending,
                        progress,
                        pendingLocales.size() - progress);
            }
            downloadingBuilder.setContentText(content);
            Notification notification = downloadingBuilder.build();
            //This flag means the notification cannot be removed
            notification.flags = Notification.FLAG_NO_CLEAR;
            notificationManager.notify(20021, notification);
        }
    }
}
