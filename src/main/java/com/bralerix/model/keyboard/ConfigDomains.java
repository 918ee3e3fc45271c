package com.bralerix.model.keyboard;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * Domain configuration served to the keyboard: a default set of view domains and a set matched
 * against the current page. JSON keys are snake_case (see the generated mappers).
 */
@JsonObject
public class ConfigDomains {
    @JsonField(name = "default_view_domains")
    public ViewDomains defaultViewDomains;
    @JsonField(name = "match_view_domains")
    public ViewDomains matchViewDomains;

    @JsonObject
    public static class ViewDomains {
        @JsonField(name = "domains")
        public List<Domain> domains;
        @JsonField(name = "position")
        public int position;
    }

    @JsonObject
    public static class Domain {
        @JsonField(name = "domain_name")
        public String domainName;
        @JsonField(name = "domain_url")
        public String domainUrl;
        @JsonField(name = "source_url")
        public String sourceUrl;
    }
}
