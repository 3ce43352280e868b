package com.ralnonex.tvsdk;

import com.google.android.gms.common.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The result of reading the ID card.
 */
public class CardInfoResult implements Serializable {

    /**
     * Stays null when the builder never received a field. A copy of the builder's list, so later
     * builder calls leave this result as it is.
     */
    private List<CardField> fields;

    private String type;

    private String rawText;

    private CardInfoResult(CardInfoBuilder builder) {
        fields = builder.fields == null ? null : new ArrayList<>(builder.fields);
        type = builder.type;
        rawText = builder.rawText;
    }

    public List<CardField> getFields() {
        return fields;
    }

    public String getRawText() {
        return rawText;
    }

    public static class CardField implements Serializable {
        private String name;
        private String value;

        public CardField() {
        }

        public CardField(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    public static class CardInfoBuilder {
        private List<CardField> fields;
        private String type;
        private String rawText;

        /**
         * To be used if you want to form the list of fields one by one.
         */
        public CardInfoBuilder addField(CardField field) {
            // isEmpty is true for both null and an empty list, so a list emptied by clearFields()
            // is replaced, not reused.
            if (CollectionUtils.isEmpty(fields)) {
                fields = new ArrayList<>();
            }
            fields.add(field);
            return this;
        }

        public CardInfoBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public CardInfoBuilder setRawText(String rawText) {
            this.rawText = rawText;
            return this;
        }

        public CardInfoResult build() {
            return new CardInfoResult(this);
        }

        /**
         * Clears the list in place; a result already built keeps its own copy.
         */
        public CardInfoBuilder clearFields() {
            if (fields != null)
                fields.clear();
            return this;
        }
    }
}
