package com.dorsavia.auth.ui

/** What the confirm button of a sign-in dialog does: sign in (again) or go back. */
internal enum class ActionBehavior { PRIMARY_WITH_CONNECTION, PRIMARY, BACK_TO_PARENT }
