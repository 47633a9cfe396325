/*
 * Holds an immutable set of partners and moves it to and from key-value persistence and JSON.
 * toPrefs writes the partner count under the prefix and each partner under prefix.index. The
 * persistence builder constructor reads back that same layout. The builder collects
 * Partner.Builder instances, and build always returns at least one partner.
 */
package com.smaato.sdk.core.ub.config;

import com.smaato.sdk.core.util.collections.Sets;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

final class PartnerList {

    final Set<Partner> partners;

    void toPrefs(KeyValuePersistence.Editor editor, String prefsPrefix) {
        editor.putInt(prefsPrefix, partners.size());
        int index = 0;
        for (Partner partner : partners) {
            // Indexes follow the set's iteration order. For three partners under "p", the count 3
            // goes under "p" and the partners under "p.0", "p.1" and "p.2".
            partner.toPrefs(editor, prefsPrefix + "." + index++);
        }
    }

    static class PartnerListBuilder {

        private Set<Partner.Builder> partnerBuilders;

        PartnerListBuilder() {
            partnerBuilders = Collections.singleton(new Partner.Builder());
        }

        PartnerListBuilder(KeyValuePersistence persistence, String prefsPrefix) {
            // A missing count reads as 0, which leaves no builders, so build falls back to the
            // default partner.
            final int partnersCount = persistence.getInt(prefsPrefix, 0);
            partnerBuilders = new HashSet<>(partnersCount);

            for (int i = 0; i < partnersCount; i++) {
                partnerBuilders.add(new Partner.Builder(persistence, prefsPrefix + "." + i));
            }
        }

        PartnerListBuilder(JSONArray json) {
            final int partnerCount = json.length();
            partnerBuilders = new HashSet<>(partnerCount);

            for (int i = 0; i < partnerCount; i++) {
                // Array entries that aren't JSON objects are skipped instead of failing the whole
                // list.
                final JSONObject partnerJson = json.optJSONObject(i);
                if (partnerJson != null) {
                    partnerBuilders.add(new Partner.Builder(partnerJson));
                }
            }
        }

        PartnerList build() {
            final Set<Partner> partners = new HashSet<>(partnerBuilders.size());
            for (Partner.Builder partnerBuilder : partnerBuilders) {
                partners.add(partnerBuilder.build());
            }

            // Fall back to a default partner when none could be built
            if (partners.isEmpty()) {
                partners.add(new Partner.Builder().build());
            }

            return new PartnerList(partners);
        }
    }

    PartnerList(Set<Partner> partners) {
        this.partners = Sets.toImmutableSet(partners);
    }
}
