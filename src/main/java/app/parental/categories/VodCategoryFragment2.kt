package app.parental.categories

/** Names the host contract of the movie-categories tab, whose page is VodCategoryFragment. */
class VodCategoryFragment2 {
    /** Marker only, like the other tabs' host interfaces; ParentalControlActivitity implements it. */
    interface Listener
}
