package app.common.util

import app.common.util2.NumberValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UtilityRulesTest {
    @Test
    fun appLinksResolveToPathsAndParams() {
        assertEquals("/orderDetail", AppLinkParser.resolvePath("bschannel://applink.example/orderDetail?id=7"))
        assertEquals(AppLinkParser.PATH_WEB_VIEW, AppLinkParser.resolvePath("https://crm.test/a?b=1"))
        val params = AppLinkParser.parseParams("bschannel://applink.example/goodsDetail?id=7&name=%E8%8D%AF&bad=a=b")
        assertEquals(mapOf("id" to "7", "name" to "药"), params)
    }

    @Test(expected = Exception::class)
    fun anyOtherLinkIsRejected() {
        AppLinkParser.resolvePath("ftp://x/y")
    }

    @Test
    fun amountsAreNonNegativeWithAtMostTwoDecimals() {
        assertTrue(NumberValidator.isValidAmount("12.34"))
        assertFalse(NumberValidator.isValidAmount("-1"))
        assertFalse(NumberValidator.isValidAmount("1.234"))
    }
}
