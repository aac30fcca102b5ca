package com.elteza.http.base;

/**
 * Base of the app's repositories, which reach the server through RankApi.
 */
public abstract class BaseRepository {
}
