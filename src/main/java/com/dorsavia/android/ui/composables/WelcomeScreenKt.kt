/*
 * Builds the onboarding welcome layout: a cropped full-screen background, a white wordmark at the
 * top, and a centered heading with two buttons stacked at the bottom. Clicks are not handled here.
 * Each button wraps its label, the label's resource entry name and the context into an
 * OnBoardingAction and passes it to processUiAction, which decides what follows.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.auth.compose.OnBoardingAction
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.buttons.ButtonStyle.ToggleButtonStyle
import com.dorsavia.design.components.image.Image
import com.dorsavia.design.components.text.Text
import com.dorsavia.android.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Welcome screen of the onboarding flow, with buttons to sign in and to create an account.
 */
@Composable
fun WelcomeScreen(processUiAction: (action: OnBoardingAction) -> Unit) {
    // The context is read once here and captured by both click lambdas, so each action can carry
    // it.
    val context = LocalContext.current
    // The background is painted behind the Box's content, and Crop scales it to cover the whole
    // area, trimming any overflow.
    Box(
        Modifier
            .paint(
                painterResource(id = R.drawable.welcome_screen_background),
                contentScale = ContentScale.Crop
            )
    ) {
        // Fit keeps the wordmark's aspect ratio inside the fixed 104×14dp slot, and the tint
        // recolors it white over the background.
        Image(
            R.drawable.ic_specializedwordmark,
            contentDescription = stringResource(id = R.string.specializedWordmark),
            colorFilter = ColorFilter.tint(Color.White),
            modifier = Modifier
                .padding(top = 24.dp)
                .size(104.dp, 14.dp)
                .align(Alignment.TopCenter),
            contentScale = ContentScale.Fit,
        )

        // Bottom arrangement pushes the heading and buttons to the lower edge, while the wordmark
        // stays at the top because it sits outside this Column.
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.CenterHorizontally) {
            // The padding is absolute, so 14dp left and 24dp right do not swap in right-to-left
            // layouts.
            Text(
                modifier = Modifier.absolutePadding(left = 14.dp, right = 24.dp, bottom = 32.dp),
                testTag = "onboarding_welcome_text",
                text = stringResource(id = R.string.getTheMostFromYour),
                color = Color.White,
                style = LocalTypography.current.heading,
                textAlign = TextAlign.Center,
            )

            // getResourceEntryName yields the string's resource key, which stays the same across
            // locales unlike the displayed label, and both go into the action.
            val signInButtonTextKey = LocalContext.current.resources.getResourceEntryName(R.string.signIn)
            val signInButtonText = stringResource(id = R.string.signIn)
            // The selected toggle style sets this button apart from create-account, which uses the
            // unselected style, and 16dp of bottom padding separates the two.
            TextButton(
                label = signInButtonText,
                onClick = { processUiAction(OnBoardingAction.OnSignInClicked(signInButtonTextKey, signInButtonText, context)) },
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .padding(start = 24.dp, end = 24.dp, bottom = 16.dp),
                testTag = "onboarding_sign_in_button",
                style = ToggleButtonStyle(selected = true)
            )

            val createAccountButtonTextKey = LocalContext.current.resources.getResourceEntryName(R.string.joinSpecialized)
            val createAccountButtonText = stringResource(id = R.string.joinSpecialized)
            // This follows the sign-in pattern, with 24dp of bottom padding keeping the last
            // button off the screen edge.
            TextButton(
                label = createAccountButtonText,
                onClick = { processUiAction(OnBoardingAction.OnCreateAccountClicked(createAccountButtonTextKey, createAccountButtonText, context)) },
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
                testTag = "onboarding_create_account_button",
                style = ToggleButtonStyle(selected = false),
            )
        }
    }
}
