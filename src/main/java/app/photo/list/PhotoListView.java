/*
 * Empty type for the presenter's view; the presenter casts it to fragment classes.
 */
package app.photo.list;

public interface PhotoListView {
}
