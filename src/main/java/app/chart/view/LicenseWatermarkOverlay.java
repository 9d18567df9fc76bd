/*
 * Puts license feedback on a ViewGroup's overlay based on native license queries. attachWatermark
 * clears the overlay, maps the native license type to a status from 1 to 7, and adds nothing when
 * the status is not 3, the license checks valid and the required feature is present. Otherwise it
 * picks one message (a trial near its end, a key lacking the feature, or a status looked up
 * through LicenseStatusMap), draws any text through WatermarkDrawable, and adds a logo drawable.
 * In edit mode the text becomes the background and no logo is added.
 */
package app.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewOverlay;

import app.license.IxveVioLicense;
import app.nativelib.WatermarkLogoDrawable;

import com.ixvevio.core.cpp.IxveVioCoreNativeJNI;

import java.util.Locale;

public final class LicenseWatermarkOverlay
extends IxveVioLicense {

  /**
   * Draws its text as a centred multi-line block across the full canvas; alpha and colour filter
   * changes go to the text paint.
   */
  public static final class WatermarkDrawable
  extends Drawable {

    public final String text;
    public final TextPaint paint;

    public WatermarkDrawable(String watermarkText, TextPaint textPaint) {
        this.text = watermarkText;
        this.paint = textPaint;
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alphaValue) {
        this.paint.setAlpha(alphaValue);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public final void draw(Canvas canvas) {
        // The layout is rebuilt on every draw and wraps at the canvas width, with each line
        // centred.
        StaticLayout staticLayout = new StaticLayout(this.text, this.paint, canvas.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
        // Shifts the block so its middle sits at the canvas middle: a canvas of height 600 and a
        // 100 px block give a translation of 250.
        float layoutHeight = canvas.getHeight() / 2.0f - staticLayout.getHeight() / 2.0f;
        // save and restore keep the translation from leaking into later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(0.0f, layoutHeight);
        staticLayout.draw(canvas);
        canvas.restore();
    }

  }

  /**
   * Anything other than a ViewGroup is ignored; ChartSurface2 passes itself from its constructor.
   */
  public final void attachWatermark(Object activity) {

        if (activity instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) activity;

            boolean isInEditMode = vg.isInEditMode();
            ViewOverlay overlay = vg.getOverlay();
            // Clearing first means a repeated call replaces earlier drawables instead of adding to
            // them.
            overlay.clear();

            int ord = IxveVioCoreNativeJNI.NativeCredentials_getLicenseType();
            int showLogo = 1;
            int licenseStatus;
            // Type 2 maps to status 3, while 0 and any unlisted type map to status 2.
            if (ord != 0) {
                if (ord == 2) {
                    licenseStatus = 3;
                } else if (ord == 15) {
                    licenseStatus = 6;
                } else if (ord == 32) {
                    licenseStatus = 1;
                } else if (ord == 64) {
                    licenseStatus = 4;
                } else if (ord == 128) {
                    licenseStatus = 5;
                } else if (ord == 255) {
                    licenseStatus = 7;
                } else {
                    licenseStatus = 2;
                }
            } else {
                licenseStatus = 2;
            }
            String requiredFeature = IxveVioLicense.licenseFeatureName;

            // The checks run left to right and stop early, so the native validity check runs only
            // for statuses other than 3.
            if (licenseStatus != 3 && IxveVioCoreNativeJNI.NativeCredentials_checkLicenseValid() && IxveVioLicense.hasFeature(requiredFeature)) {
                showLogo = 0;
            } else {
                StringBuilder sb = new StringBuilder();
                int days = IxveVioCoreNativeJNI.NativeCredentials_getLicenseDaysRemaining();
                // A trial with fewer than 7 days left gets this line, singular for 1 day and
                // plural otherwise. A trial with 7 or more days falls through to the switch at
                // index 2, which holds 0, unless the feature check fails.
                if (licenseStatus == 3 && days < 7) {
                    sb.append(String.format(Locale.getDefault(), "You have %d day%s remaining of the trial.\n", days, days == 1 ? "" : "s"));
                } else if (IxveVioCoreNativeJNI.NativeCredentials_checkLicenseValid() && !IxveVioLicense.hasFeature(requiredFeature)) {
                    sb.append("Sorry! You have set a License Key which does not support 2D Charts.\n2D Charts are only available in the 2D or SDK editions of IxveVio.\nPlease contact support with your OrderID if you believe this to be incorrect.\n");
                } else {
                    // The status (1 to 7) goes through the table by its ordinal; statuses with no entry reach
                    // default and add no text.
                    switch (LicenseStatusMap.ordinalMap[licenseStatus - 1]) {
                        // Reached from status 2, which covers type 0 and unlisted types.
                        case 1: { // no license key
                            sb.append("Sorry! You have not set a License Key .\nYou can request a free trial key from www.ixvevio.com/licensing-ixvevio-android or purchase at store.ixvevio.com.\n");
                            break;
                        }
                        // Reached from status 7.
                        case 2: { // invalid
                            sb.append("Sorry! Your license token appears to be invalid.\nPlease contact support with your OrderID if you believe this to be incorrect.\n");
                            break;
                        }
                        // Reached from status 5.
                        case 3: { // expired subscription
                            sb.append("Sorry! Your support subscription has expired.\nThis license key is only valid on earlier versions of IxveVio.\nPlease contact sales@ixvevio.com if you would like to renew your subscription.\n");
                            break;
                        }
                        // Reached from status 4.
                        case 4: { // trial expired
                            sb.append("Sorry! Your trial of IxveVio has expired.\nPlease contact sales if you require an extension.\n");
                            break;
                        }
                        default:
                            break;
                    }
                }

                Context context = vg.getContext();
                WatermarkDrawable watermark;
                // Empty text, as for statuses 1, 3 and 6 at the switch, leaves watermark null, so
                // no text drawable is added.
                if (sb.length() > 0) {
                    // The 18 sp size is converted with the display metrics, so the text follows
                    // the user's font scale.
                    float textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18.0f, context.getResources().getDisplayMetrics());
                    int paintColor = -1342210691;
                    TextPaint textPaint = new TextPaint();
                    textPaint.setColor(paintColor);
                    textPaint.setTextSize(textSizePx);
                    textPaint.setAntiAlias(true);
                    textPaint.setFakeBoldText(true);
                    textPaint.setShadowLayer(6.0f, 0.0f, 0.0f, -16777216);
                    textPaint.setStyle(Paint.Style.FILL);
                    textPaint.setTextAlign(Paint.Align.LEFT);

                    watermark = new WatermarkDrawable(sb.toString(), textPaint);
                } else {
                    watermark = null;
                }

                if (watermark != null) {
                    // In edit mode the text is set as the view background, and the logo step below
                    // is skipped.
                    if (isInEditMode) {
                        vg.setBackground(watermark);
                    } else {
                        overlay.add(watermark);
                    }
                }
            }
            // showLogo is cleared only on the skip path, so any path that builds a message also
            // adds the logo outside edit mode.
            if (showLogo != 0 && !isInEditMode) {
                overlay.add(new WatermarkLogoDrawable());
            }
        }
    }
}
