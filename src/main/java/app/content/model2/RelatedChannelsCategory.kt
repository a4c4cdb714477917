package app.content.model2

/**
 * The related-channels category the tray and player views check for is the related-channels model.
 */
typealias RelatedChannelsCategory = RelatedChannelsCategoryModel
