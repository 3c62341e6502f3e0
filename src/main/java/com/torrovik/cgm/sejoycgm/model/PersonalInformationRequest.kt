package com.torrovik.cgm.sejoycgm.model

/**
 * Body of PUT ac/subject. Null fields are left out of the JSON, so a caller sets only what it
 * changes (PhotoActivity sets only avatar).
 */
data class PersonalInformationRequest(var nick: String? = null,
                                      var lastName: String? = null,
                                      var firstName: String? = null,
                                      var gender: String? = null,
                                      var birthDate: String? = null,
                                      var mobile: String? = null,
                                      var email: String? = null,
                                      var avatar: String? = null)
