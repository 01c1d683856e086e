/*
 * Empty package-private class; the shown code never refers to it.
 */
package com.baidu.wallet.core.rest;

class RestMarker
{
}
