/*
 * Carries one death-risk prediction from the backend: a probability with confidence bounds and
 * uncertainty, metadata on how it was computed, per-factor scores, a warning level and advice
 * text. fromJson reads each key if present and otherwise falls back to a fixed default, then
 * passes everything to the constructor, which also replaces a null map, level or advice. The
 * boolean helpers decide purely from the warning level string, which is therefore never null.
 */
package com.ixvolia.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents the AI prediction result from the backend.
 * 
 * This class parses the JSON prediction response and provides
 * type-safe access to prediction data.
 * 
 * Structure: Immutable Data Transfer Object
 */
public class PredictionResult {
    
    // Core prediction
    private final double deathProbability;
    private final double confidenceLow;
    private final double confidenceHigh;
    private final double uncertainty;
    
    // Metadata
    private final int sampleCount;
    private final double computationTime;
    private final String fidelity;
    
    // Analysis
    private final Map<String, Double> riskFactors;
    private final String warningLevel;
    private final String advice;
    
    /**
     * Creates a PredictionResult from parsed values.
     */
    public PredictionResult(
            double deathProbability,
            double confidenceLow,
            double confidenceHigh,
            double uncertainty,
            int sampleCount,
            double computationTime,
            String fidelity,
            Map<String, Double> riskFactors,
            String warningLevel,
            String advice) {
        this.deathProbability = deathProbability;
        this.confidenceLow = confidenceLow;
        this.confidenceHigh = confidenceHigh;
        this.uncertainty = uncertainty;
        this.sampleCount = sampleCount;
        this.computationTime = computationTime;
        this.fidelity = fidelity;
        // Null inputs are replaced so these three getters never return null; fidelity gets no such
        // default and stays null if passed as null.
        this.riskFactors = riskFactors != null ? riskFactors : new HashMap<>();
        this.warningLevel = warningLevel != null ? warningLevel : "none";
        this.advice = advice != null ? advice : "";
    }
    
    /**
     * Parses a PredictionResult from the backend JSON response.
     * 
     * @param json The JsonObject returned by the backend
     * @return Parsed PredictionResult
     */
    public static PredictionResult fromJson(JsonObject json) {
        // A missing key yields the default, but a key present with a JSON null or non-numeric
        // value makes Gson's getter throw, and fromJson does not catch it.
        double deathProb = json.has("death_probability") 
                ? json.get("death_probability").getAsDouble() : 0.0;
        
        // Parse confidence interval
        double confLow = 0.0, confHigh = 0.0;
        if (json.has("confidence_interval")) {
            JsonArray confArray = json.getAsJsonArray("confidence_interval");
            // Bounds are read only with at least two entries; with fewer both stay 0.0, and
            // entries past the second are ignored, so [0.3, 0.5, 0.9] gives low 0.3 and high 0.5.
            if (confArray.size() >= 2) {
                confLow = confArray.get(0).getAsDouble();
                confHigh = confArray.get(1).getAsDouble();
            }
        }
        
        // Defaults to 0.15 when absent, whereas the other numeric fields default to zero and
        // error() also uses zero.
        double uncertainty = json.has("uncertainty") 
                ? json.get("uncertainty").getAsDouble() : 0.15;
        
        int sampleCount = json.has("sample_count") 
                ? json.get("sample_count").getAsInt() : 0;
        
        double computationTime = json.has("computation_time") 
                ? json.get("computation_time").getAsDouble() : 0.0;
        
        String fidelity = json.has("fidelity") 
                ? json.get("fidelity").getAsString() : "simple";
        
        String warningLevel = json.has("warning_level") 
                ? json.get("warning_level").getAsString() : "none";
        
        String advice = json.has("advice") 
                ? json.get("advice").getAsString() : "";
        
        // Parse risk factors
        Map<String, Double> riskFactors = new HashMap<>();
        if (json.has("risk_factors")) {
            JsonObject factors = json.getAsJsonObject("risk_factors");
            // Every value in risk_factors must be numeric; keys keep their backend names, and
            // their order is not kept because the map is a HashMap.
            for (String key : factors.keySet()) {
                riskFactors.put(key, factors.get(key).getAsDouble());
            }
        }
        
        return new PredictionResult(
                deathProb, confLow, confHigh, uncertainty,
                sampleCount, computationTime, fidelity,
                riskFactors, warningLevel, advice
        );
    }
    
    /**
     * Creates a default "error" result.
     */
    public static PredictionResult error() {
        // Warning level "none" makes shouldShowWarning and isHighRisk both false; the advice text
        // and fidelity "error" set it apart from a parsed result.
        return new PredictionResult(
                0.0, 0.0, 0.0, 0.0,
                0, 0.0, "error",
                new HashMap<>(), "none", "Backend unavailable"
        );
    }
    
    // ========== Getters ==========
    
    public double getDeathProbability() {
        return deathProbability;
    }
    
    public int getDeathPercentage() {
        // Truncates rather than rounds: 0.876 gives 87, and since 0.29 * 100 evaluates to
        // 28.999999999999996 in double arithmetic, 0.29 gives 28.
        return (int)(deathProbability * 100);
    }
    
    public double getConfidenceLow() {
        return confidenceLow;
    }
    
    public double getConfidenceHigh() {
        return confidenceHigh;
    }
    
    public double getUncertainty() {
        return uncertainty;
    }
    
    public int getSampleCount() {
        return sampleCount;
    }
    
    public double getComputationTime() {
        return computationTime;
    }
    
    public String getFidelity() {
        return fidelity;
    }
    
    public Map<String, Double> getRiskFactors() {
        // Returns the stored map itself, not a copy, so changes made through it show up in every
        // later read of this result.
        return riskFactors;
    }
    
    public String getWarningLevel() {
        return warningLevel;
    }
    
    public String getAdvice() {
        return advice;
    }
    
    /**
     * Checks if this prediction should show a warning overlay.
     */
    public boolean shouldShowWarning() {
        // The comparison is exact and case-sensitive, so any level string other than "none",
        // including an unexpected one, counts as a warning.
        return !warningLevel.equals("none");
    }
    
    /**
     * Checks if this is a critical warning.
     */
    public boolean isCritical() {
        return warningLevel.equals("critical");
    }
    
    /**
     * Checks if this is a high risk situation.
     */
    public boolean isHighRisk() {
        return warningLevel.equals("high") || warningLevel.equals("critical");
    }
    
    @Override
    public String toString() {
        // String.format uses the default locale, so the decimal separator may be a comma, and %.2f
        // rounds, printing 0.876 as 0.88.
        return String.format("PredictionResult[prob=%.2f, level=%s, advice=%s]",
                deathProbability, warningLevel, advice);
    }
}
