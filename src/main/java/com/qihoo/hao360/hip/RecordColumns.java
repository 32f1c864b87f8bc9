/*
 * Gives the content URI of the provider's record collection; _ID comes from BaseColumns.
 */
package com.qihoo.hao360.hip;

import android.net.Uri;
import android.provider.BaseColumns;

public final class RecordColumns implements BaseColumns
{
    public static final Uri CONTENT_URI = Uri.parse("content://com.qihoo.hao360.uxhelperforlauncher/record");
}
