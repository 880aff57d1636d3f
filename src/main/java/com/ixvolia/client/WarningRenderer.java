package com.ixvolia.client;

import com.ixvolia.model.PredictionResult;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Renders warning HUD overlay on player's screen.
 * Displays AI predictions as visual warnings (floating boxes on HUD).
 * Warnings auto-hide after set duration and fade out smoothly.
 */
public class WarningRenderer {
    
    /** Current prediction result being displayed (null = no warning active) */
    private PredictionResult currentPrediction = null;
    
    /** Timestamp of last prediction update (milliseconds since epoch) */
    private long lastUpdateTime = 0;
    
    /** Fade out opacity: 1.0 = fully visible, 0.0 = invisible */
    private float fadeAlpha = 0.0f;
    
    /** Distance of the warning box from the top of the screen (pixels) */
    private static final int PADDING = 10;
    
    /** Padding inside warning box (pixels) */
    private static final int BOX_PADDING = 6;
    
    /** How fast warning fades out per rendered frame */
    private static final float FADE_SPEED = 0.05f;
    
    /** Warning display duration before auto-hide (milliseconds) */
    private static final long WARNING_DISPLAY_MS = 10000; // 10 seconds
    
    /** Color for critical warnings (red) */
    private static final int COLOR_CRITICAL = 0xFFFF0000;
    
    /** Color for high priority warnings (orange) */
    private static final int COLOR_HIGH = 0xFFFF6600;
    
    /** Color for medium priority warnings (yellow) */
    private static final int COLOR_MEDIUM = 0xFFFFCC00;
    
    /** Color for low priority warnings (green) */
    private static final int COLOR_LOW = 0xFF00FF00;
    
    /** Text color (white) */
    private static final int COLOR_TEXT = 0xFFFFFFFF;
    
    /** Background color for warning box (semi-transparent black) */
    private static final int COLOR_BG = 0xAA000000;
    
    /**
     * Register this renderer with the Fabric HUD rendering system.
     * Called once during initialization.
     */
    public void register() {
        // Each call adds another listener, so calling this twice would draw the box twice per
        // frame.
        HudRenderCallback.EVENT.register(this::render);
    }
    
    /**
     * Update the warning display with a new prediction.
     * Called when AI service returns a new prediction.
     * 
     * @param prediction Prediction result from AI backend
     */
    public void updatePrediction(PredictionResult prediction) {
        // Null is accepted and hides the box from the next frame on. The 10 second window restarts
        // on every call, even when nothing will show.
        this.currentPrediction = prediction;
        this.lastUpdateTime = System.currentTimeMillis();
        
        // Set alpha to full brightness if warning should show
        if (prediction != null && prediction.shouldShowWarning()) {
            // A prediction that does not ask to be shown leaves fadeAlpha unchanged.
            this.fadeAlpha = 1.0f;
        }
    }
    
    /**
     * Clear the warning display immediately.
     * Called on player logout or manual dismissal.
     */
    public void clearWarning() {
        this.currentPrediction = null;
        // With alpha at 0, isShowingWarning turns false at once.
        this.fadeAlpha = 0.0f;
    }
    
    /**
     * Render the warning overlay on the player's HUD.
     * Called every frame by Minecraft's rendering engine.
     * 
     * Behavior:
     * - Only renders if warning should be shown (based on warning level)
     * - Auto-hides after 10 seconds with fade-out animation
     * - Centers warning at top of screen
     * 
     * @param context Graphics context for drawing
     * @param tickCounter Tick counter for timing
     */
    private void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        
        // Don't render if: no player or no active warning
        if (client.field_1724 == null || currentPrediction == null) {
            return;
        }
        
        // Only show warnings the prediction asks to show
        if (!currentPrediction.shouldShowWarning()) {
            return;
        }
        
        // Check if warning expired - start fade-out
        long elapsed = System.currentTimeMillis() - lastUpdateTime;
        // After 10000 ms, alpha drops by 0.05 per frame, so about 20 frames (1.0 / 0.05) fade it
        // out. The fade's speed in real time therefore depends on frame rate.
        if (elapsed > WARNING_DISPLAY_MS) {
            fadeAlpha -= FADE_SPEED;
            if (fadeAlpha <= 0) {
                // From here on, every frame returns early until updatePrediction restores alpha to
                // 1.0.
                return; // Fully faded out
            }
        }
        
        // Get screen dimensions for centering
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        
        // Render the warning box and text
        renderWarningBox(context, client.field_1772, screenWidth, screenHeight);
    }
    
    /**
     * Render the warning box and all text elements.
     * Draws a semi-transparent background, border, and text lines.
     * 
     * @param context Graphics context
     * @param textRenderer Text drawing utility
     * @param screenWidth Screen width for centering
     * @param screenHeight Screen height for positioning
     */
    private void renderWarningBox(class_332 context, class_327 textRenderer, 
                                   int screenWidth, int screenHeight) {
        
        // Prepare warning text lines
        String warningTitle = getWarningTitle();
        String percentText = currentPrediction.getDeathPercentage() + "% Death Risk";
        String adviceText = currentPrediction.getAdvice();
        
        // Truncate long advice
        if (adviceText.length() > 50) {
            // Keeping 47 characters plus "..." holds the line at 50. Advice of exactly 50
            // characters is shown whole.
            adviceText = adviceText.substring(0, 47) + "...";
        }
        
        // Calculate box dimensions based on text width
        int titleWidth = textRenderer.method_1727(warningTitle);
        int percentWidth = textRenderer.method_1727(percentText);
        int adviceWidth = textRenderer.method_1727(adviceText);
        
        int maxWidth = Math.max(Math.max(titleWidth, percentWidth), adviceWidth);
        int boxWidth = maxWidth + BOX_PADDING * 2;
        // The extra 4 is the two 2-pixel gaps that textY adds between lines. If field_2000 is 9,
        // the box is 27 + 12 + 4 = 43 pixels tall.
        int boxHeight = textRenderer.field_2000 * 3 + BOX_PADDING * 2 + 4; // 3 lines + spacing
        
        // Position at top-center of screen
        int boxX = (screenWidth - boxWidth) / 2;
        int boxY = PADDING;
        
        // Apply fade opacity to all colors
        int alpha = (int)(fadeAlpha * 255);
        // The background keeps its 0xAA share of the fade with zero RGB, so it stays black. At
        // alpha 255 the result is 0xAA, and at 127 it is 84.
        int bgColor = (alpha * 0xAA / 255) << 24; // Scale background alpha
        
        // Draw background box
        context.method_25294(boxX, boxY, boxX + boxWidth, boxY + boxHeight, bgColor);
        
        // Draw border with warning color
        int borderColor = (getWarningColor() & 0x00FFFFFF) | (alpha << 24);
        context.method_25294(boxX, boxY, boxX + boxWidth, boxY + 2, borderColor); // Top
        context.method_25294(boxX, boxY + boxHeight - 2, boxX + boxWidth, 
                     boxY + boxHeight, borderColor); // Bottom
        context.method_25294(boxX, boxY, boxX + 2, boxY + boxHeight, borderColor); // Left
        context.method_25294(boxX + boxWidth - 2, boxY, boxX + boxWidth, 
                     boxY + boxHeight, borderColor); // Right
        
        // Draw text lines with colors
        int textX = boxX + BOX_PADDING;
        int textY = boxY + BOX_PADDING;
        
        // Line 1: Warning title (warning color, with shadow)
        context.method_51439(textRenderer, class_2561.method_43470(warningTitle), textX, textY, 
                        (getWarningColor() & 0x00FFFFFF) | (alpha << 24), true);
        textY += textRenderer.field_2000 + 2;
        
        // Line 2: Percentage (white)
        context.method_51439(textRenderer, class_2561.method_43470(percentText), textX, textY, 
                        (COLOR_TEXT & 0x00FFFFFF) | (alpha << 24), true);
        textY += textRenderer.field_2000 + 2;
        
        // Line 3: Advice (white)
        context.method_51439(textRenderer, class_2561.method_43470(adviceText), textX, textY, 
                        (COLOR_TEXT & 0x00FFFFFF) | (alpha << 24), true);
    }
    
    /**
     * Get warning title based on warning level.
     * 
     * @return Title text
     */
    private String getWarningTitle() {
        // getWarningLevel must not return null here, because a switch on a null String throws
        // NullPointerException. Unknown levels fall through to the default title.
        switch (currentPrediction.getWarningLevel()) {
            case "critical":
                return "!! CRITICAL DANGER !!";
            case "high":
                return "! HIGH RISK !";
            case "medium":
                return "CAUTION";
            case "low":
                return "Stay Alert";
            default:
                return "IxvoLia";
        }
    }
    
    /**
     * Get warning color based on warning level.
     * 
     * @return Color code (ARGB format)
     */
    private int getWarningColor() {
        // These cases must match getWarningTitle's. An unknown level is drawn in white.
        switch (currentPrediction.getWarningLevel()) {
            case "critical": return COLOR_CRITICAL;
            case "high": return COLOR_HIGH;
            case "medium": return COLOR_MEDIUM;
            case "low": return COLOR_LOW;
            default: return COLOR_TEXT;
        }
    }
    
    /**
     * Check if a warning is currently being displayed.
     * Useful for conditional input handling.
     * 
     * @return True if warning is visible and should be shown
     */
    public boolean isShowingWarning() {
        // fadeAlpha only drops inside render, so this stays true after the 10 seconds until enough
        // frames have been drawn.
        return currentPrediction != null && 
               currentPrediction.shouldShowWarning() &&
               fadeAlpha > 0;
    }
}
