/*
 * Holds the remote configuration that Jackson reads from JSON. Each setter is bound to one JSON
 * key, and any key the payload omits leaves its field at the declared default. After binding,
 * transform() acts as the validation step and rejects the object unless both hostname and uaid
 * arrived. Every getter returns its field unchanged except the two premium-paywall checks, which
 * combine their flag with the paywall type parsed from the string key paywallMode. No setter
 * checks ranges, and all fields are plain mutable state with no synchronization.
 */
package com.alravik.android.configuration.impl;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alravik.android.configuration.entities.FireflyConfig;
import com.alravik.android.content.Transformable;
import com.alravik.android.exceptions.InvalidEntityException;

import java.util.Map;

/**
 * Unknown JSON keys are skipped instead of failing the whole read, so extra keys in the payload do
 * not break binding.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FireflyConfigImpl implements FireflyConfig, Transformable {

    /**
     * Fixed serialization id: changing it makes previously serialized instances of this class
     * unreadable.
     */
    private static final long serialVersionUID = -315577051583760872L;

    /**
     * Has no default and stays null unless JSON supplies it, as does uaid. transform() rejects the
     * object when either one is still null.
     */
    private String hostname;
    private String uaid;

    /**
     * String fields start as "" so their getters return a non-null value when a key is absent. An
     * explicit JSON null still reaches the setter and replaces the empty string with null.
     */
    private String supportEmail = "";
    private String supportPhone = "";

    /**
     * Defaults to true, so isFireflyDisabled() returns true unless the payload sends
     * fireflyDisabled as false.
     */
    private boolean fireflyDisabled = true;
    /**
     * Has no initializer, so it is false when the key is absent.
     * registrationMeteredContentViewCount likewise falls back to 0.
     */
    private boolean registerUnlimitedNonPremiumContentEnabled;
    private boolean customTabsEnabled = true;
    private boolean useAndroidAppUrls = false;
    private boolean arPaywallEnabled = true;

    /**
     * Starts at NONE, which makes both premium-paywall checks return false until a paywallMode
     * value is read.
     */
    private FireflyConfig.PayWallType payWallType = FireflyConfig.PayWallType.NONE;
    /**
     * Holds Integer.MAX_VALUE when the key is absent, and getNumberOfVisibleParagraphs returns
     * that value as is.
     */
    private int numberOfVisibleParagraphs = Integer.MAX_VALUE;
    private String paywallAlertMessage = "";
    private String paywallAlertButtonOk = "";
    /**
     * Cadence and start both fall back to 1 when their keys are absent.
     */
    private int paywallMeterCadence = 1;
    private int paywallMeterStart = 1;
    private boolean assetPaywallMeterEnabled = false;
    /**
     * Stays -1 when the key is absent, as do paywallCharacterCount and
     * paywallShowModalAtContentViewsCount. Their getters pass the -1 through unchanged, so callers
     * must handle it.
     */
    private int paywallMeterDismissTimerInSeconds = -1;
    private boolean paywallMeterSticky = false;
    private String subscriptionPrice = "";
    private int paywallCharacterCount = -1;
    private String premiumPaywallTextTitle = "";
    private boolean premiumPaywallEnabled = true;
    private int paywallShowModalAtContentViewsCount = -1;

    private boolean modalEnabled = false;
    /**
     * Falls back to 4 when sessionsUntilModal is absent from the payload.
     */
    private int sessionsUntilModal = 4;
    private String paywallMeterModalTitle = "";
    private String paywallMeterModalDescription = "";
    private String paywallMeterModalPositiveBtn = "";
    private String paywallMeterModalNegativeBtn = "";
    private String reTargetPaywallMeterModalDescription = "";
    private String reTargetPaywallMeterModalPositiveBtn = "";
    private boolean registerRequiredEnabled = true;
    private String registerRequiredTitle = "";
    private String registerRequiredSignIn = "";
    private String registerRequiredSignUp = "";
    private String toastAction = "";
    private String paywallMeterToastRegister = "";

    private boolean paywallMeterPenultimateModalRegisterEnabled = false;

    private String paywallMeterPenultimateModalRegisterTitle = "";
    private String paywallMeterPenultimateModalRegisterSubtitle = "";
    private String paywallMeterPenultimateModalRegisterSubscribeButtonTitle = "";
    private String paywallMeterPenultimateModalRegisterDeclineButtonTitle = "";

    private int registrationMeteredContentViewCount;

    /**
     * Jackson fills this from a JSON object with string values. It stays null when the key is
     * absent, so getFeatureUAID can return null.
     */
    private Map<String, String> featureUAID;
    private boolean winbackPromptsEnabled = true;
    private boolean winbackOnHoldPromptEnabled = true;
    private boolean frontToastEnabled = false;

    public String getPaywallMeterModalTitle() {
        return paywallMeterModalTitle;
    }

    @JsonProperty("paywallMeterModalTitle")
    public void setPaywallMeterModalTitle(String paywallMeterModalTitle) {
        this.paywallMeterModalTitle = paywallMeterModalTitle;
    }

    public String getPaywallMeterModalDescription() {
        return paywallMeterModalDescription;
    }

    @JsonProperty("paywallMeterModalDescription")
    public void setPaywallMeterModalDescription(String paywallMeterModalDescription) {
        this.paywallMeterModalDescription = paywallMeterModalDescription;
    }

    public String getPaywallMeterModalPositiveBtn() {
        return paywallMeterModalPositiveBtn;
    }

    @JsonProperty("paywallMeterModalPositiveBtn")
    public void setPaywallMeterModalPositiveBtn(String paywallMeterModalPositiveBtn) {
        this.paywallMeterModalPositiveBtn = paywallMeterModalPositiveBtn;
    }

    public String getPaywallMeterModalNegativeBtn() {
        return paywallMeterModalNegativeBtn;
    }

    public int getPaywallShowModalAtContentViewsCount() {
        return paywallShowModalAtContentViewsCount;
    }

    /**
     * Callers see -1 unless the payload sets this count.
     */
    @JsonProperty("paywallShowModalAtContentViewsCount")
    public void setPaywallShowModalAtContentViewsCount(int paywallShowModalAtContentViewsCount) {
        this.paywallShowModalAtContentViewsCount = paywallShowModalAtContentViewsCount;
    }

    @JsonProperty("paywallMeterModalNegativeBtn")
    public void setPaywallMeterModalNegativeBtn(String paywallMeterModalNegativeBtn) {
        this.paywallMeterModalNegativeBtn = paywallMeterModalNegativeBtn;
    }

    public String getHostname() {
        return hostname;
    }

    /**
     * Reads the field bound from the JSON key uaid, which transform() requires.
     */
    public String getUAID() {
        return uaid;
    }

    @JsonProperty("hostname")
    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    @JsonProperty("uaid")
    public void setUAID(String uaid) {
        this.uaid = uaid;
    }

    public boolean isFireflyDisabled() {
        return fireflyDisabled;
    }

    /**
     * Primitive boolean setter: under Jackson's default settings a JSON null arrives here as
     * false, so the default of true is replaced.
     */
    @JsonProperty("fireflyDisabled")
    public void setFireflyDisabled(boolean fireflyDisabled) {
        this.fireflyDisabled = fireflyDisabled;
    }

    public boolean getRegisterUnlimitedNonPremiumContentEnabled() {
        return registerUnlimitedNonPremiumContentEnabled;
    }

    @JsonProperty("registerUnlimitedNonPremiumContentEnabled")
    public void setRegisterUnlimitedNonPremiumContentEnabled(boolean registerUnlimitedNonPremiumContentEnabled) {
        this.registerUnlimitedNonPremiumContentEnabled = registerUnlimitedNonPremiumContentEnabled;
    }

    public boolean getCustomTabsEnabled() {
        return customTabsEnabled;
    }

    @JsonProperty("customTabsEnabled")
    public void setCustomTabsEnabled(boolean customTabsEnabled) {
        this.customTabsEnabled = customTabsEnabled;
    }

    public boolean getUseAndroidAppUrls() {
        return useAndroidAppUrls;
    }

    @JsonProperty("useAndroidAppUrls")
    public void setUseAndroidAppUrls(boolean useAndroidAppUrls) {
        this.useAndroidAppUrls = useAndroidAppUrls;
    }


    public boolean getArPaywallEnabled() {
        return arPaywallEnabled;
    }

    @JsonProperty("arPaywallEnabled")
    public void setArPaywallEnabled(boolean arPaywallEnabled) {
        this.arPaywallEnabled = arPaywallEnabled;
    }

    /**
     * The JSON key is paywallMode, not paywallType. Its text is turned into a PayWallType through
     * fromString, and that result decides both premium-paywall checks.
     */
    @JsonProperty("paywallMode")
    public void setPaywallType(String paywallMode) {
        this.payWallType = FireflyConfig.PayWallType.fromString(paywallMode);
    }

    @JsonProperty("numberOfVisibleParagraphs")
    public void setNumberOfVisibleParagraphs(int numberOfVisibleParagraphs) {
        this.numberOfVisibleParagraphs = numberOfVisibleParagraphs;
    }

    @JsonProperty("paywallAlertMessage")
    public void setPaywallAlertMessage(String paywallAlertMessage) {
        this.paywallAlertMessage = paywallAlertMessage;
    }

    @JsonProperty("paywallAlertButtonOk")
    public void setPaywallAlertButtonOk(String paywallAlertButtonOk) {
        this.paywallAlertButtonOk = paywallAlertButtonOk;
    }

    @JsonProperty("paywallMeterCadence")
    public void setPaywallMeterCadence(int paywallMeterCadence) {
        this.paywallMeterCadence = paywallMeterCadence;
    }

    @JsonProperty("paywallMeterStart")
    public void setPaywallMeterStart(int paywallMeterStart) {
        this.paywallMeterStart = paywallMeterStart;
    }

    /**
     * Bound to the key paywallMeterDismissTimerInSeconds even though the method name drops the
     * unit. getPaywallMeterDismissTimer returns the same raw seconds value.
     */
    @JsonProperty("paywallMeterDismissTimerInSeconds")
    public void setPaywallMeterDismissTimer(int paywallMeterDismissTimerInSeconds) {
        this.paywallMeterDismissTimerInSeconds = paywallMeterDismissTimerInSeconds;
    }

    @JsonProperty("paywallMeterSticky")
    public void setPaywallMeterSticky(boolean paywallMeterSticky) {
        this.paywallMeterSticky = paywallMeterSticky;
    }

    @JsonProperty("assetPaywallMeterEnabled")
    public void setAssetPaywallMeterEnabled(boolean assetPaywallMeterEnabled) {
        this.assetPaywallMeterEnabled = assetPaywallMeterEnabled;
    }

    @JsonProperty("paywallCharacterCount")
    public void setPaywallCharacterCount(int paywallCharacterCount) {
        this.paywallCharacterCount = paywallCharacterCount;
    }

    @JsonProperty("supportEmail")
    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    @JsonProperty("supportPhone")
    public void setSupportPhone(String supportPhone) {
        this.supportPhone = supportPhone;
    }

    @JsonProperty("subscriptionPrice")
    public void setSubscriptionPrice(String subscriptionPrice) {
        this.subscriptionPrice = subscriptionPrice;
    }

    @Override
    public String getSupportEmail() {
        return supportEmail;
    }

    @Override
    public String getSupportPhone() {
        return supportPhone;
    }

    @JsonProperty("registrationMeteredContentViewCount")
    public void setRegistrationMeteredContentViewCount(int registrationMeteredContentViewCount) {
        this.registrationMeteredContentViewCount = registrationMeteredContentViewCount;
    }

    @Override
    public int getRegistrationMeteredContentViewCount() {
        return registrationMeteredContentViewCount;
    }

    public String getSubscriptionPrice() {
        return subscriptionPrice;
    }

    /**
     * Returns premiumPaywallTextTitle exactly as stored, with nothing added to it; this is "" when
     * the key is absent.
     */
    public String getPremiumPaywallTextTitleAppended() {
        return premiumPaywallTextTitle;
    }

    /**
     * Combines the JSON flag with the paywall type. If the flag is true and paywallMode resolves
     * to a type other than NONE, the result is TRUE; if the flag is true but the type is NONE, the
     * result is FALSE. The boxed result is never null because it comes from a primitive &&.
     */
    public Boolean isPremiumPaywallBlockerModalEnabled() {
        return premiumPaywallBlockerModalEnabled && payWallType != FireflyConfig.PayWallType.NONE;
    }

    /**
     * Worked default: the flag starts true but payWallType starts at NONE, so this returns false
     * when the payload sends neither premiumPaywallEnabled nor paywallMode.
     */
    public boolean isPremiumPaywallEnabled() {
        return premiumPaywallEnabled && payWallType != FireflyConfig.PayWallType.NONE;
    }

    public int getPaywallMeterDismissTimer() {
        return paywallMeterDismissTimerInSeconds;
    }

    public boolean getPaywallMeterSticky() {
        return paywallMeterSticky;
    }


    @JsonProperty("modalEnabled")
    public void setModalEnabled(boolean modalEnabled) {
        this.modalEnabled = modalEnabled;
    }

    @JsonProperty("premiumPaywallTextTitle")
    public void setPremiumPaywallTextTitle(String premiumPaywallTextTitle) {
        this.premiumPaywallTextTitle = premiumPaywallTextTitle;
    }

    @JsonProperty("premiumPaywallEnabled")
    public void setPremiumPaywallEnabled(boolean premiumPaywallEnabled) {
        this.premiumPaywallEnabled = premiumPaywallEnabled;
    }

    /**
     * Declared here rather than with the other fields. It defaults to false, so the blocker check
     * stays false unless the payload sends true.
     */
    private boolean premiumPaywallBlockerModalEnabled;

    @JsonProperty("premiumPaywallBlockerModalEnabled")
    public void setPremiumPaywallBlockerModalEnabled(boolean premiumPaywallBlockerModalEnabled) {
        this.premiumPaywallBlockerModalEnabled = premiumPaywallBlockerModalEnabled;
    }

    @JsonProperty("sessionsUntilModal")
    public void setSessionsUntilModal(int sessionsUntilModal) {
        this.sessionsUntilModal = sessionsUntilModal;
    }

    @Override
    public PayWallType getPaywallType() {
        return this.payWallType;
    }

    @Override
    public int getNumberOfVisibleParagraphs() {
        return this.numberOfVisibleParagraphs;
    }

    @Override
    public String getPaywallAlertMessage() {
        return this.paywallAlertMessage;
    }

    @Override
    public String getPaywallAlertButtonOk() {
        return this.paywallAlertButtonOk;
    }

    @Override
    public int getPaywallMeterCadence() {
        return this.paywallMeterCadence;
    }

    public int getPaywallMeterStart() {
        return this.paywallMeterStart;
    }

    public boolean getAssetPaywallMeterEnabled() {
        return assetPaywallMeterEnabled;
    }

    @Override
    public int getPaywallCharacterCount() {
        return this.paywallCharacterCount;
    }

    @Override
    public boolean isModalEnabled() {
        return this.modalEnabled;
    }

    @Override
    public int getSessionsUntilModal() {
        return sessionsUntilModal;
    }

    /**
     * Validation step run after binding. Only hostname and uaid are required, and every other
     * field may fall back to its default. Because only null is checked, an empty hostname or uaid
     * still passes.
     */
    @Override
    public void transform() throws InvalidEntityException {
        if (hostname == null || uaid == null) {
            throw new InvalidEntityException("Missing required GUP elements");
        }
    }

    public String getReTargetPaywallMeterModalDescription() {
        return reTargetPaywallMeterModalDescription;
    }

    @JsonProperty("reTargetPaywallMeterModalDescription")
    public void setReTargetPaywallMeterModalDescription(String reTargetPaywallMeterModalDescription) {
        this.reTargetPaywallMeterModalDescription = reTargetPaywallMeterModalDescription;
    }

    public String getReTargetPaywallMeterModalPositiveBtn() {
        return reTargetPaywallMeterModalPositiveBtn;
    }

    @JsonProperty("reTargetPaywallMeterModalPositiveBtn")
    public void setReTargetPaywallMeterModalPositiveBtn(String reTargetPaywallMeterModalPositiveBtn) {
        this.reTargetPaywallMeterModalPositiveBtn = reTargetPaywallMeterModalPositiveBtn;
    }

    /**
     * Reads registerRequiredEnabled, which is bound from the key of the same name and defaults to
     * true.
     */
    public boolean isRegistrationRequiredEnabled() {
        return registerRequiredEnabled;
    }

    public boolean isFrontToastEnabled() {
        return frontToastEnabled;
    }

    @JsonProperty("frontToastEnabled")
    public void setFrontToastEnabled(boolean frontToastEnabled) {
        this.frontToastEnabled = frontToastEnabled;
    }

    @JsonProperty("registerRequiredEnabled")
    public void setRegisterRequiredEnabled(boolean registerRequiredEnabled) {
        this.registerRequiredEnabled = registerRequiredEnabled;
    }

    public String getRegisterRequiredTitle() {
        return registerRequiredTitle;
    }

    @JsonProperty("registerRequiredTitle")
    public void setRegisterRequiredTitle(String registerRequiredTitle) {
        this.registerRequiredTitle = registerRequiredTitle;
    }

    public String getRegisterRequiredSignIn() {
        return registerRequiredSignIn;
    }

    @JsonProperty("registerRequiredSignIn")
    public void setRegisterRequiredSignIn(String registerRequiredSignIn) {
        this.registerRequiredSignIn = registerRequiredSignIn;
    }

    public String getRegisterRequiredSignUp() {
        return registerRequiredSignUp;
    }

    /**
     * toastAction and paywallMeterToastRegister return "" unless their keys are present.
     */
    public String getToastAction() {
        return toastAction;
    }

    public String getPaywallMeterToastRegister() {
        return paywallMeterToastRegister;
    }

    /**
     * Defaults to false. The title, subtitle and button-title getters that follow return "" unless
     * their keys are sent.
     */
    public boolean getPaywallMeterPenultimateModalRegisterEnabled() {
        return paywallMeterPenultimateModalRegisterEnabled;
    }

    public String getPaywallMeterPenultimateModalRegisterTitle() {
        return paywallMeterPenultimateModalRegisterTitle;
    }

    public String getPaywallMeterPenultimateModalRegisterSubtitle() {
        return paywallMeterPenultimateModalRegisterSubtitle;
    }

    public String getPaywallMeterPenultimateModalRegisterSubscribeButtonTitle() {
        return paywallMeterPenultimateModalRegisterSubscribeButtonTitle;
    }

    public String getPaywallMeterPenultimateModalRegisterDeclineButtonTitle() {
        return paywallMeterPenultimateModalRegisterDeclineButtonTitle;
    }

    @JsonProperty("toastAction")
    public void setToastAction(String toastAction) {
        this.toastAction = toastAction;
    }

    @JsonProperty("paywallMeterToastRegister")
    public void setPaywallMeterToastRegister(String paywallMeterToastRegister) {
        this.paywallMeterToastRegister = paywallMeterToastRegister;
    }

    @JsonProperty("paywallMeterPenultimateModalRegisterEnabled")
    public void setPaywallMeterPenultimateModalRegisterEnabled(boolean paywallMeterPenultimateModalRegisterEnabled) {
        this.paywallMeterPenultimateModalRegisterEnabled = paywallMeterPenultimateModalRegisterEnabled;
    }

    @JsonProperty("paywallMeterPenultimateModalRegisterTitle")
    public void setPaywallMeterPenultimateModalRegisterTitle(String paywallMeterPenultimateModalRegisterTitle) {
        this.paywallMeterPenultimateModalRegisterTitle = paywallMeterPenultimateModalRegisterTitle;
    }

    @JsonProperty("paywallMeterPenultimateModalRegisterSubtitle")
    public void setPaywallMeterPenultimateModalRegisterSubtitle(String paywallMeterPenultimateModalRegisterSubtitle) {
        this.paywallMeterPenultimateModalRegisterSubtitle = paywallMeterPenultimateModalRegisterSubtitle;
    }

    @JsonProperty("paywallMeterPenultimateModalRegisterSubscribeButtonTitle")
    public void setPaywallMeterPenultimateModalRegisterSubscribeButtonTitle(String paywallMeterPenultimateModalRegisterSubscribeButtonTitle) {
        this.paywallMeterPenultimateModalRegisterSubscribeButtonTitle = paywallMeterPenultimateModalRegisterSubscribeButtonTitle;
    }

    @JsonProperty("paywallMeterPenultimateModalRegisterDeclineButtonTitle")
    public void setPaywallMeterPenultimateModalRegisterDeclineButtonTitle(String paywallMeterPenultimateModalRegisterDeclineButtonTitle) {
        this.paywallMeterPenultimateModalRegisterDeclineButtonTitle = paywallMeterPenultimateModalRegisterDeclineButtonTitle;
    }

    @JsonProperty("registerRequiredSignUp")
    public void setRegisterRequiredSignUp(String registerRequiredSignUp) {
        this.registerRequiredSignUp = registerRequiredSignUp;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through it alter this object. It
     * is null when featureUAID was absent.
     */
    @Override
    public Map<String, String> getFeatureUAID() {
        return featureUAID;
    }

    @JsonProperty("featureUAID")
    public void setFeatureUAID(Map<String, String> featureUAID) {
        this.featureUAID = featureUAID;
    }

    /**
     * Both winback flags default to true and switch off only when the payload sends false.
     */
    public boolean getWinbackPromptsEnabled() {
        return winbackPromptsEnabled;
    }

    @JsonProperty("winbackPromptsEnabled")
    public void setWinbackPromptsEnabled(boolean winbackPromptsEnabled) {
        this.winbackPromptsEnabled = winbackPromptsEnabled;
    }

    public boolean getWinbackOnHoldPromptEnabled() {
        return winbackOnHoldPromptEnabled;
    }

    /**
     * Last bound key. Like the other primitive setters, it turns a JSON null into false under
     * Jackson's default settings.
     */
    @JsonProperty("winbackOnHoldPromptEnabled")
    public void setWinbackOnHoldPromptEnabled(boolean winbackOnHoldPromptEnabled) {
        this.winbackOnHoldPromptEnabled = winbackOnHoldPromptEnabled;
    }

}
