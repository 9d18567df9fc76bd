package com.dorsavia.auth.ui

/** The fields of the create-account form, in the order the keyboard's next action walks them. */
enum class SignUpField { FIRST_NAME, LAST_NAME, EMAIL, PASSWORD }
