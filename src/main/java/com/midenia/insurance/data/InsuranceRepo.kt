/*
 * Holds the constants used to embed quote pages in a web view: the hosts the view may load, URL
 * templates for new and retrieved quotes, and JavaScript snippets. Most snippets hide page
 * sections, and one navigates to closeWebViewUrl once quote results appear.
 */
package com.midenia.insurance.data

object InsuranceRepo {

    val id = "YOUR_QUOTEZONE_PARTNER_ID"
    val sourceId = "P0001H0001R0001L0001"
    val memberId = "memberId"
    val email = "email"

    val hideFooterCommand = "try {document.getElementsByClassName('sectionFooter')[0].style.display = 'none';} catch (err) {}"
    val hideHeaderCommand = "try {document.getElementsByClassName('sectionHeader')[0].style.display = 'none';document.querySelector('#siteContent > div.sectionCenter > div > div:nth-child(3)').style.display = 'none';document.getElementsByClassName('divSelectRetrieveSystem')[0].style.paddingTop = '15px';} catch (err) {}"
    val closeWebViewUrl = "htcmd://closeWebView"
    /**
     * Navigation to closeWebViewUrl happens only when at least one systemTitleText element exists;
     * otherwise the snippet does nothing.
     */
    val checkQuotesExistCommand = "if (document.getElementsByClassName('systemTitleText').length > 0) {window.location.href = \"$closeWebViewUrl\"}"
    val hideLogoCommand = "try {document.getElementById('quotezoneHeaderMobile').style.display = 'none';} catch (err) {}"

    val allowedDomains = listOf("financials.quotezone.co.uk", "wl4.quotezone.co.uk")
    /**
     * The template interpolates id, memberId, email and sourceId when the object initializes, so
     * the URL contains whatever text those values hold.
     */
    val newQuoteUrlTemplate = "https://financials.quotezone.co.uk/car/index.php?id=$id&memberID=$memberId&email=$email&device=0&regnum=&sourceID=$sourceId"
    val completeQuoteParam = listOf("page=6", "viewAll")
    val retrieveQuoteTemplate = "https://financials.quotezone.co.uk/retrieve/index.php?id=$id&memberID=$memberId"
    val retrieveUrlIndicator = "retrieve"
}
