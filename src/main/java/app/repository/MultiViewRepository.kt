package app.repository

/**
 * Source of the multi-view state (layouts and placed videos) that [app.multiview.MultiViewViewModel]
 * and the player view model are built with. Members are added as their callers come in.
 */
interface MultiViewRepository
