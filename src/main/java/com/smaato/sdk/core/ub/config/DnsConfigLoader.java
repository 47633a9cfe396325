/*
 * Gets configuration parameters for a publisher from DNS TXT records. loadParams builds the query
 * name by putting the publisher id in front of the configured DNS domain. It then resolves the TXT
 * answers and folds the text of each one through parseParams into a single map. An empty id gives
 * an empty map, and so does a resolver failure, which is also logged.
 */
package com.smaato.sdk.core.ub.config;

import com.smaato.sdk.core.dns.DnsException;
import com.smaato.sdk.core.dns.DnsResolver;
import com.smaato.sdk.core.dns.ResolverResult;
import com.smaato.sdk.core.dns.TXT;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.core.util.collections.Iterables;
import com.smaato.sdk.ub_common.BuildConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class DnsConfigLoader {

    private static final String DNS_QUERY_FORMAT = "%s." + BuildConfig.DNS_URL;

    private final Logger logger;
    private final DnsResolver resolver;

    DnsConfigLoader(Logger logger, DnsResolver resolver) {
        this.logger = Objects.requireNonNull(logger);
        this.resolver = Objects.requireNonNull(resolver);
    }


    // Parses "key=value" pairs separated by '&'; a key without a value maps to null
    private Map<String, String> parseParams(String queryElement) {
        if (TextUtils.isEmpty(queryElement)) {
            return Collections.emptyMap();
        }
        Map<String, String> params = new HashMap<String, String>();

        String[] vars = queryElement.split("&");
        for (String var : vars) {
            int equalIndex = var.indexOf("=");

            // For example, "a=1&b&c=" gives a→"1", b→null and c→null. For "=x" the equals sign is
            // at index 0, so the whole "=x" becomes a key with a null value. If a key repeats, its
            // last value wins.
            params.put(
                    equalIndex > 0 ? var.substring(0, equalIndex) : var,
                    equalIndex > 0 && var.length() > equalIndex + 1 ? var.substring(equalIndex + 1) : null);
        }

        return params;
    }

    /**
     * Adds the pairs from one answer to the running map in place. When two answers share a key,
     * the later answer's value replaces the earlier one.
     */
    private HashMap mergeTxt(TXT txtAnswer, HashMap gatheredMap) {
        Map<String, String> parsedParams = parseParams(txtAnswer.getText());
        gatheredMap.putAll(parsedParams);
        return gatheredMap;
    }

    Map<String, String> loadParams(String publisherId) {
        if (TextUtils.isEmpty(publisherId)) {
            return Collections.emptyMap();
        }
        final ResolverResult<TXT> resolverResult;
        try {
            resolverResult = resolver.resolve(String.format(DNS_QUERY_FORMAT, publisherId), TXT.class);
        } catch (DnsException e) {
            logger.error(LogDomain.UNIFIED_BIDDING, e, "Failed to perform a query of DNS record");
            return Collections.emptyMap();
        }

        // The fold starts from a new map, which mergeTxt fills and passes on to the next answer.
        return Iterables.reduce(resolverResult.getAnswers(), new HashMap<>(),
                (answer, gatheredMap) -> mergeTxt(answer, gatheredMap));
    }
}
