/*
 * Wraps the list of places the server answers with.
 */
package com.mingle.twine.models.response

import com.mingle.twine.models.Place

class PlaceResponse(val places: ArrayList<Place>)
