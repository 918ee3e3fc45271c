/*
 * Wraps a PredictionResult passed from an engine's createResult to later calls. The deprecated
 * constructor carries only a key and leaves the result null.
 */
package engine;

import prediction.PredictionResult;

public class EngineResult {
   public final String key;
   private final PredictionResult result;

   @Deprecated
   public EngineResult(String key) {
      this.key = key;
      this.result = null;
   }

   public PredictionResult getResult() {
      return this.result;
   }

   public PredictionResult getResult(String word) {
      return this.result;
   }

   public EngineResult(PredictionResult result) {
      this.key = null;
      this.result = result;
   }
}
