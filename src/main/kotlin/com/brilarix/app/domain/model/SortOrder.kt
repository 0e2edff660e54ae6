/*
 * Four sort orders: modification date or title, each ascending or descending.
 */
package com.brilarix.app.domain.model

enum class SortOrder {
    DATE_MODIFIED_DESC,
    DATE_MODIFIED_ASC,
    TITLE_ASC,
    TITLE_DESC
}
