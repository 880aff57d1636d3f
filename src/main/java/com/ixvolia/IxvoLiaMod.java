package com.ixvolia;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main common initializer for IxvoLia.
 * Note: IxvoLia is primarily a CLIENT-SIDE mod.
 * This class exists only for Fabric compatibility (ModInitializer requirement).
 * The actual mod logic is in IxvoLiaClient.
 */
public class IxvoLiaMod implements ModInitializer {
    
    /** Mod identifier */
    public static final String MOD_ID = "ixvolia";
    
    /** Logger for all IxvoLia messages */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    /**
     * Called on initialization.
     * Most initialization is handled in IxvoLiaClient.onInitializeClient().
     * This method is required for Fabric mod loading but doesn't do much.
     */
    @Override
    public void onInitialize() {
        // This initializer only logs. All components are created and registered in
        // IxvoLiaClient.onInitializeClient.
        LOGGER.info("IxvoLia initializing...");
        LOGGER.info("IxvoLia is a client-side mod - see IxvoLiaClient for main functionality");
    }
}
