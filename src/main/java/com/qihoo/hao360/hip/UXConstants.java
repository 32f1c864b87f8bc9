/*
 * Declares a public class with no members.
 */
package com.qihoo.hao360.hip;

public class UXConstants
{
}
