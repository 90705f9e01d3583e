/*
 * Holds int constants that identify string resources, all sharing one prefix. Each is a static
 * final field that callers read through the class name, never through an instance.
 */
package com.md.cloud.business;

public final class R$string {
    public static final int library_android_database_sqlcipher_author = 2131820658;
    public static final int library_android_database_sqlcipher_authorWebsite = 2131820659;
    public static final int library_android_database_sqlcipher_isOpenSource = 2131820660;
    public static final int library_android_database_sqlcipher_libraryDescription = 2131820661;
    public static final int library_android_database_sqlcipher_libraryName = 2131820662;
    public static final int library_android_database_sqlcipher_libraryVersion = 2131820663;
    public static final int library_android_database_sqlcipher_libraryWebsite = 2131820664;
    public static final int library_android_database_sqlcipher_licenseLink = 2131820665;
    public static final int library_android_database_sqlcipher_repositoryLink = 2131820666;

    /**
     * The private constructor stops anyone creating the class, so it only ever serves as a holder
     * for these constants.
     */
    private R$string() {}
}
