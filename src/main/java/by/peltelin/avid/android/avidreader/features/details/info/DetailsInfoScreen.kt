/*
 * Renders the details screen for a stored identity card, choosing one of three layouts from the
 * view model's content state. The state flows in through collectAsStateWithLifecycle, and every
 * user action goes back out through view model methods: cancel, add card, and the system back
 * gesture. When no card is stored or loading failed, a centred message and one action button are
 * shown. When a card has been added, a scrollable list of labelled fields is shown, with each
 * field drawn by DetailsInfoItem.
 */
package by.peltelin.avid.android.avidreader.features.details.info

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.widgets.ButtonBigPrimary
import by.peltelin.avid.android.avidreader.composable.widgets.DividerLine
import by.peltelin.avid.android.avidreader.composable.widgets.ScreenTitle
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageDefault
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageSmall
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageTitle
import by.peltelin.avid.android.avidreader.features.details.DetailsNavActions

@Composable
fun DetailsInfoScreen(
    navActions: DetailsNavActions,
    onAddCard: () -> Unit,
    viewModel: DetailsInfoViewModel = hiltViewModel<DetailsInfoViewModel>().apply {
        setNavActions(navActions)
        setOnAddCard(onAddCard)
    },
) {
    LogScreenOpening("DetailsInfoScreen")

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The Unit key starts this effect once when the screen enters composition, not on each
    // recomposition. It starts again only if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }

    // Sends the system back gesture to handleCancel, the same handler used by the title's back
    // action and by the error button, so every way out behaves the same.
    BackHandler {
        viewModel.handleCancel()
    }

    // NOT_LOADED_YET shares the scrolling layout with HAS_ADDED_CARD but shows only the title
    // until data arrives. Any other state falls through to the empty else branch and draws
    // nothing.
    when (uiState.contentState) {
        DetailsInfoContentState.NO_CARD,
        DetailsInfoContentState.ERROR -> {
            // ERROR and NO_CARD use the same layout and differ only in this message and in which
            // button is shown below it.
            val text =
                if (uiState.contentState == DetailsInfoContentState.ERROR) stringResource(R.string.details_info_screen_text_error)
                else stringResource(R.string.details_info_screen_text_add_card_proposal)

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ScreenTitle(stringResource(R.string.details_info_screen_title), viewModel::handleCancel)

                // This spacer and the one after the text both have weight 1, so they split the
                // free height equally. This centres the message vertically between the title and
                // the button.
                Spacer(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier.padding(32.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    TextPageTitle(text, textAlign = TextAlign.Center)
                }

                Spacer(modifier = Modifier.weight(1f))

                // On error the button only leaves the screen. With no card, it starts adding one
                // through handleAddCard.
                if (uiState.contentState == DetailsInfoContentState.ERROR) {
                    ButtonBigPrimary(
                        stringResource(R.string.details_info_screen_button_back),
                        viewModel::handleCancel
                    )
                } else {
                    ButtonBigPrimary(
                        stringResource(R.string.details_info_screen_button_add),
                        viewModel::handleAddCard
                    )
                }

                // Fixed gap that keeps the button clear of the bottom edge.
                Spacer(modifier = Modifier.height(30.dp))
            }
        }

        DetailsInfoContentState.NOT_LOADED_YET,
        DetailsInfoContentState.HAS_ADDED_CARD -> {
            val state = rememberScrollState()
            // The scroll state lets the field list grow taller than the screen. The scroll
            // position is remembered across recompositions.
            Column(
                modifier = Modifier.verticalScroll(state),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ScreenTitle(stringResource(R.string.details_info_screen_title), viewModel::handleCancel)

                // Guards the card content, so in NOT_LOADED_YET only the title is drawn.
                if (uiState.contentState == DetailsInfoContentState.HAS_ADDED_CARD) {

                    // Flag and document subtitles
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp, vertical = 20.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_flag_bel),
                            contentDescription = null,
                            modifier = Modifier.size(width = 52.dp, height = 26.dp)
                        )
                        Spacer(modifier = Modifier.size(8.dp))

                        Column(
                            verticalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Text(
                                text = stringResource(R.string.details_info_screen_subtitle_rb),
                                color = Color.Black,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                letterSpacing = (-0.24).sp,
                                lineHeight = 14.sp,
                            )
                            Text(
                                text = stringResource(R.string.details_info_screen_subtitle_idc),
                                color = Color.Black,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                letterSpacing = (-0.24).sp,
                                lineHeight = 14.sp,
                            )
                        }
                    }

                    DividerLine()

                    // Optional photo if present
                    uiState.photo?.let { photo ->
                        val painter = remember(photo) {
                            BitmapPainter(photo.asImageBitmap())
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 12.dp, vertical = 20.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // Only the width is fixed at 100dp, so the height follows the bitmap's
                            // aspect ratio. The clip then rounds the corners of the drawn image.
                            Image(
                                painter = painter,
                                contentDescription = "photo",
                                modifier = Modifier
                                    .width(100.dp)
                                    .clip(RoundedCornerShape(8.dp))
                            )
                        }
                        DividerLine()
                    }

                    DetailsInfoItem(
                        R.string.details_info_screen_item_label_identical_number,
                        uiState.idNumber,
                        Modifier.fillMaxWidth()
                    )
                    DividerLine()
                    DetailsInfoItem(
                        R.string.details_info_screen_item_label_name,
                        uiState.name,
                        Modifier.fillMaxWidth()
                    )
                    DividerLine()
                    DetailsInfoItem(
                        R.string.details_info_screen_item_label_surname,
                        uiState.surname,
                        Modifier.fillMaxWidth()
                    )
                    DividerLine()
                    DetailsInfoItem(
                        R.string.details_info_screen_item_label_patronymic,
                        uiState.patronymic,
                        Modifier.fillMaxWidth()
                    )
                    DividerLine()
                    // Both items have weight 1, so they share the row width equally, for example
                    // 180dp each on a 360dp row. Top alignment keeps their labels level when one
                    // value wraps to more lines.
                    Row(
                        verticalAlignment = Alignment.Top
                    ) {
                        DetailsInfoItem(
                            R.string.details_info_screen_item_label_date_of_birth,
                            uiState.dateOfBirth,
                            Modifier.weight(1f)
                        )
                        DetailsInfoItem(
                            R.string.details_info_screen_item_label_sex,
                            uiState.sex,
                            Modifier.weight(1f)
                        )
                    }

                    DividerLine()
                    DetailsInfoItem(
                        R.string.details_info_screen_item_label_place_of_birth,
                        uiState.placeOfBirth,
                        Modifier.fillMaxWidth()
                    )
                    DividerLine()
                    // The nationality label is paired with the citizenship value from the state.
                    DetailsInfoItem(
                        R.string.details_info_screen_item_label_nationality,
                        uiState.citizenship,
                        Modifier.fillMaxWidth()
                    )
                    DividerLine()
                    Row(
                        verticalAlignment = Alignment.Top
                    ) {
                        DetailsInfoItem(
                            R.string.details_info_screen_item_label_date_of_expiry,
                            uiState.dateOfExpiry,
                            Modifier.weight(1f)
                        )
                        DetailsInfoItem(
                            R.string.details_info_screen_item_label_document_number,
                            uiState.documentNumber,
                            Modifier.weight(1f)
                        )
                    }
                }
            }
        }

        else -> {}
    }
}

/**
 * Draws one labelled field: a small label in the theme's tertiary colour above the value in
 * default page text, both converted to upper case. The caller's modifier is applied before the
 * padding. Passing weight or fillMaxWidth therefore sets the outer size, and the 12dp by 20dp
 * padding sits inside it.
 */
@Composable
fun DetailsInfoItem(
    titleResId: Int,
    content: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = 12.dp, vertical = 20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        TextPageSmall(
            stringResource(titleResId).uppercase(),
            color = MaterialTheme.colorScheme.tertiary
        )
        // Kotlin's uppercase() is locale-independent, so "Ivanov" always becomes "IVANOV". An
        // empty value still produces a padded row with only its label visible.
        TextPageDefault(content.uppercase())
    }
}
