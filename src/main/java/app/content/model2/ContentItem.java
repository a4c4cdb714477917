/*
 * Content item type adding no members beyond ContentSummary's id and title.
 */
package app.content.model2;

public interface ContentItem extends ContentSummary {
}
