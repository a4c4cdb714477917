package app.api

/**
 * The CDN selection service the playback repository holds; the code makes no call on it.
 */
interface CdnService
