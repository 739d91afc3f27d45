// Stand-in for Firebase's LibraryVersion value class (AutoValue_LibraryVersion).
package com.google.firebase.platforminfo;

public final class AutoValue_LibraryVersion extends LibraryVersion {
    private final String name;
    private final String version;

    /**
     * Takes null values; AutoValue's constructor throws on either.
     */
    public AutoValue_LibraryVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public String getLibraryName() {
        return name;
    }

    @Override
    public String getVersion() {
        return version;
    }
}
