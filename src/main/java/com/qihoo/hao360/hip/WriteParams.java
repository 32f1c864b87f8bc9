/*
 * Holds the table name, values and base URI that prepareInsert fills in and insert then reads.
 */
package com.qihoo.hao360.hip;

import android.content.ContentValues;
import android.net.Uri;

class WriteParams
{

    final  UXDataProviderForNavigation provider;
    String tableName;
    ContentValues values;
    Uri uri;

    WriteParams(UXDataProviderForNavigation provider)
    {
        this.provider = provider;
        tableName = null;
        values = null;
        uri = null;
    }
}
