package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Api (the Play services host program is not on this machine): the
 * token of an API a GoogleApiClient is built with.
 */
public final class Api {
}
