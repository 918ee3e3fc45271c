/*
 * Holds the list of strings read from a "suggestions" key; with non-private field detection, the
 * unannotated public field is mapped under its own name.
 */
package com.bralerix.model.keyboard.search;

import androidx.annotation.Nullable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class Suggestion {

    @Nullable
    public List<String> suggestions;

    @Override
    public String toString() {
        return "InputSuggestion{" +
                "suggestions='" + suggestions + '\'' +
                '}';
    }
}
