/*
 * Declares the staging, loading, committing and wiping steps of a preference-backed store.
 */
package com.zendarix.guatian.data.preference;

interface Store {
    void put();
    void load();
    void save();
    void clear();
}
