/*
 * Chooses which native suggestion engine the keyboard runs and builds the matching
 * SuggestionEngine. A use*Engine call sets the static engineType and then loads that engine's
 * native library, trying System.loadLibrary first and falling back to LibraryLoader. createEngine,
 * getEngineName, isDLEngine and isKikaEngine later read that same field. The RNN upgrade is
 * deferred: useKikaRnnEngine starts on KikaEngine, records DLEngine as pending and posts
 * RnnLoadTask on the main looper, which waits for enough free memory, loads rnn_dict and only then
 * switches engineType to DLEngine. Version and default-engine lookups read an EngineConfig that
 * loadConfig must first parse from the engine.json asset.
 */
package engine;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.LatinImeHelper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bralerix.model.app.EngineConfig;
import com.bralerix.utils.LocaleUtils;
import app.image.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

import base.AppContextHolder;
import app.dictionary.DictionaryFacilitator;
import app.dictionary.DictionaryManager;
import flags.RnnFlags;
import input.InputManager;
import natives.LibraryLoader;
import suggest.CachedSuggester;
import suggest.DefaultSuggestionEngine;
import suggest.NextWordSuggester;
import app.fileio.IoUtils;

public class EngineManager {
   /**
    * Parsed from engine.json by loadConfig and null until that succeeds; while it is null,
    * getEngineVersion returns -1 and getDefaultEngineTypeForLocale returns 0.
    */
   private static EngineConfig config;
   /**
    * Current engine. It is volatile because RnnLoadTask.run writes it from a main-looper callback
    * while other callers read it.
    */
   private static volatile EngineType engineType;
   /**
    * Engine the RNN path is heading to. Only useKikaRnnEngine sets it to DLEngine and nothing here
    * resets it, so scheduleRnnLoad also checks engineType to see whether the switch has already
    * happened.
    */
   private static volatile EngineType pendingEngineType;

   static {
      EngineType initialType = EngineType.GoogleEngine;
      engineType = initialType;
      pendingEngineType = initialType;
   }

   /**
    * All members are static; the throwing constructor stops instances from being made.
    */
   public EngineManager() {
      throw new RuntimeException("Engine can not be instantiated.");
   }

   /**
    * Goes through loadNativeLibrary, so it also cancels any pending RnnLoadTask run.
    */
   static void loadLibrary(Context context, String libraryName) {
      loadNativeLibrary(context, libraryName);
   }

   /**
    * Parses the language tag and defers to getDefaultEngineTypeForLocale, whose result comes only
    * from the loaded config.
    */
   public static int getDefaultEngineTypeForLanguage(String displayLanguage) {
      return getDefaultEngineTypeForLocale(LocaleUtils.parseLocale(displayLanguage));
   }

   /**
    * When DLEngine is active but no dictionary exists for the locale from LatinImeHelper.getInstance().getLocale(), this
    * reports KikaEngine.
    */
   public static String getEngineName(Context context) {
      EngineType engineType = getEngineType();
      if (engineType == EngineType.DLEngine && !hasDictionary(context, LatinImeHelper.getInstance().getLocale())) {
         return EngineType.KikaEngine.toString();
      }

      return engineType.toString();
   }

   public static SuggestionEngine createEngine(Context context, DictionaryFacilitator dictionaryFacilitator) {
      // KikaEngine maps to NextWordSuggester, DLEngine to CachedSuggester, and GoogleEngine to
      // DefaultSuggestionEngine, using the type held at the moment of the call.
      return (SuggestionEngine)(engineType == EngineType.KikaEngine
         ? new NextWordSuggester(context, dictionaryFacilitator)
         : (engineType == EngineType.DLEngine ? new CachedSuggester(context, dictionaryFacilitator) : new DefaultSuggestionEngine(context, dictionaryFacilitator)));
   }

   private static EngineType getEngineType() {
      return engineType;
   }

   /**
    * Compares against the int engineType of each EngineInfo and returns the first match. It
    * returns -1 when there is no config, no list or no matching entry.
    */
   public static int getEngineVersion(int engineType) {
      EngineConfig config = EngineManager.config;
      if (config != null) {
         List<EngineConfig.EngineInfo> engineInfos = config.engineInfos;
         if (engineInfos != null) {
            for (EngineConfig.EngineInfo info : engineInfos) {
               if (info.engineType == engineType) {
                  return info.engineVersion;
               }
            }
         }
      }

      return -1;
   }

   public static int getDefaultEngineTypeForLocale(Locale locale) {
      EngineConfig config = EngineManager.config;
      // Returns the config's defaultEngineType for every locale, or 0 while no config is loaded.
      return config != null ? config.defaultEngineType : 0;
   }

   public static boolean hasDictionary(Context context, Locale locale) {
      // A dictionary counts as present when DictionaryManager returns a non-empty path for the
      // locale.
      return !TextUtils.isEmpty(DictionaryManager.getInstance(context).getDictionaryPath(locale, 101, 0));
   }

   public static void loadConfig(Context context) {
      InputStream stream = null;
      try {
         stream = context.getAssets().open("engine.json");
         // If opening or parsing throws, config keeps its previous value (null before any success)
         // and the error is only logged.
         config = LoganSquare.parse(stream, EngineConfig.class);
      } catch (Exception e) {
         Logger2.logTaggedError("json parse error", e);
      } finally {
         IoUtils.closeQuietly(stream);
      }
   }

   public static boolean isDLEngine() {
      boolean isDL;
      if (engineType == EngineType.DLEngine) {
         isDL = true;
      } else {
         isDL = false;
      }

      return isDL;
   }

   public static boolean isKikaEngine() {
      boolean isKika;
      // DLEngine also counts as Kika here; in this class DLEngine is reached only after
      // useKikaRnnEngine has loaded jni_kikaime.
      if (engineType != EngineType.KikaEngine && engineType != EngineType.DLEngine) {
         isKika = false;
      } else {
         isKika = true;
      }

      return isKika;
   }

   private static void loadGoogleNative(Context context) {
      if (Logger2.isVerboseLoggable("Engine")) {
         Log.v("Engine", "use google engine");
      }

      loadNativeLibrary(context, "jni_latinime");
   }

   private static void loadKikaNative(Context context, boolean rnn) {
      if (Logger2.isVerboseLoggable("Engine")) {
         Log.v("Engine", "use kika engine");
      }

      // loadNativeLibrary cancels any pending RnnLoadTask, so the scheduling below must come after
      // it; in the reverse order the run just posted would be dropped.
      loadNativeLibrary(context, "jni_kikaime");
      if (rnn) {
         if (Logger2.isVerboseLoggable("Engine")) {
            Log.v("Engine", "ready to load rnn.");
         }

         // The 6000 ms delay is also the base that RnnLoadTask doubles while memory is low.
         RnnLoadTask.getInstance().scheduleRun(6000L);
      } else {
         RnnLoadTask.getInstance().cancel();
      }
   }

   private static void loadNativeLibrary(Context context, String libraryName) {
      try {
         // Only an UnsatisfiedLinkError moves on to LibraryLoader. Any Error from LibraryLoader is
         // logged rather than thrown, so callers carry on even when no library loaded.
         System.loadLibrary(libraryName);
      } catch (UnsatisfiedLinkError e) {
         try {
            LibraryLoader.loadLibrary(context, libraryName);
         } catch (Error error) {
            Logger2.logTaggedError("Could not load native latinime library " + libraryName, error);
         }
      }

      // Runs whether or not the load worked.
      RnnLoadTask.getInstance().cancel();
   }

   public static void scheduleRnnLoad() {
      // Posts the RNN load only while the upgrade is pending: useKikaRnnEngine was called and
      // RnnLoadTask has not yet switched the type to DLEngine.
      if (pendingEngineType == EngineType.DLEngine && engineType != EngineType.DLEngine) {
         RnnLoadTask.getInstance().scheduleRun(6000L);
      }
   }

   /**
    * Package-private; RnnLoadTask calls it to switch to DLEngine once rnn_dict has loaded.
    */
   static void setEngineType(EngineType type) {
      engineType = type;
   }

   public static void setPrimaryEngineEnabled(boolean enabled) {
      EngineFlags.setPrimaryEnabled(enabled);
   }

   public static void setRnnEnabled(boolean enabled) {
      RnnFlags.setEnabled(enabled);
   }

   public static void setSecondaryEngineEnabled(boolean enabled) {
      EngineFlags.setSecondaryEnabled(enabled);
   }

   public static void useGoogleEngine(Context context) {
      // The type is set before the library loads, so it stays GoogleEngine even if loading fails.
      engineType = EngineType.GoogleEngine;
      if (Logger2.isVerboseLoggable("Engine")) {
         Log.v("Engine", "Use GoogleEngine");
      }

      loadGoogleNative(context);
   }

   public static void useKikaEngine(Context context) {
      engineType = EngineType.KikaEngine;
      if (Logger2.isVerboseLoggable("Engine")) {
         Log.v("Engine", "Use KikaEngine");
      }

      loadKikaNative(context, false);
   }

   public static void useKikaRnnEngine(Context context) {
      // Runs as KikaEngine until RnnLoadTask succeeds; pendingEngineType keeps DLEngine as the
      // goal for scheduleRnnLoad.
      engineType = EngineType.KikaEngine;
      pendingEngineType = EngineType.DLEngine;
      if (Logger2.isVerboseLoggable("Engine")) {
         Log.v("Engine", "Use KikaEngine rnn");
      }

      loadKikaNative(context, true);
   }

   /**
    * Singleton Runnable that loads rnn_dict on the main looper and retries later while free memory
    * is low.
    */
   private static class RnnLoadTask implements Runnable {
      private static final Handler handler;
      private static final RnnLoadTask instance;
      private static final File logFile;
      /**
       * Delay of the latest schedule, doubled on each low-memory retry: 6000, 12000, 24000 ms and
       * so on, up to the one-hour cap.
       */
      private long backoffMillis;

      static {
         handler = new Handler(Looper.getMainLooper());
         instance = new RnnLoadTask();
         logFile = new File("/data/data/coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes/hindi_dict_ldd_pos.log");
      }

      private RnnLoadTask() {
         this.backoffMillis = 0L;
      }

      static RnnLoadTask getInstance() {
         return instance;
      }

      /**
       * Reads the log file to its end if it exists. An IOException ends the read silently, and the
       * reader is closed either way.
       */
      private void drainLogFile() {
         File file = logFile;
         if (file.exists()) {
            try {
               BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
               try {
                  while (true) {
                     String line = reader.readLine();
                     if (line == null) {
                        return;
                     }

                     // The lines are read through but not used.
                     TextUtils.isEmpty(line);
                  }
               } finally {
                  reader.close();
               }
            } catch (IOException e) {
            }
         }
      }

      public void cancel() {
         handler.removeCallbacks(this);
      }

      /**
       * Removing earlier posts first keeps at most one run of this task pending; the stored delay
       * becomes the base for the next backoff.
       */
      public void scheduleRun(long delayMillis) {
         this.backoffMillis = delayMillis;
         Handler mainHandler = handler;
         mainHandler.removeCallbacks(this);
         mainHandler.postDelayed(this, delayMillis);
      }

      @Override
      public void run() {
         // With no context or no ActivityManager the run ends without rescheduling, so the load
         // waits for another scheduleRun.
         Context context = AppContextHolder.getInstance().getContext();
         if (context != null) {
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
               android.app.ActivityManager.MemoryInfo memoryInfo = new android.app.ActivityManager.MemoryInfo();
               activityManager.getMemoryInfo(memoryInfo);
               // availMem is in bytes; 52428800 bytes is 50 MiB.
               if (memoryInfo.availMem < 52428800L) {
                  // Too little free memory: retry later with a doubled delay, capped at one hour.
                  this.scheduleRun(Math.min(3600000L, this.backoffMillis * 2L));
               } else {
                  try {
                     if (Logger2.isVerboseLoggable("Engine")) {
                        Log.v("Engine", "use hindi engine");
                     }

                     try {
                        this.drainLogFile();
                        // A load failure is thrown to the catch below, so the engine switch is
                        // skipped.
                        try {
                           System.loadLibrary("rnn_dict");
                        } catch (UnsatisfiedLinkError e) {
                           // If LibraryLoader also fails, the finally below still deletes the log
                           // file before the Error reaches the outer catch.
                           LibraryLoader.loadLibrary(context, "rnn_dict");
                        }

                        // Clears any repeat run posted in the meantime, such as one from
                        // scheduleRnnLoad.
                        this.cancel();
                     } finally {
                        logFile.delete();
                     }

                     // From here on scheduleRnnLoad posts nothing, because engineType now equals
                     // the pending DLEngine.
                     EngineManager.setEngineType(EngineType.DLEngine);
                     // Dictionaries are reloaded only when LatinIME.getInstance() is non-null.
                     if (LatinIME.getInstance() != null) {
                        InputManager.getInstance().reloadDictionary();
                        InputManager.getInstance().getDictionary().deleteUserWord("main");
                     }
                  } catch (Error e) {
                     // Only Error is caught, so link failures are logged, while a RuntimeException
                     // from the reload above propagates.
                     Logger2.logTaggedError("Could not load native hindi library rnn_dict", e);
                  }
               }
            }
         }

      }
   }
}
