package com.quaberia.diy.talletor.model.api

/**
 * A template item of the DIY text-art catalog page: its tables, each a list of rows of cells.
 */
interface TalleTorTemplateApiItem {
    val key: String?
    val title: String?
    val britenixContent: List<Array<List<String>>>?
}
