/*
 * Parses a five-device site with LATSJsonDataModel, generates its ZPL, and reads back the labelled
 * addresses in output order. The tests cover no bounds, one bound, two bounds in either order, and
 * bounds of the wrong length.
 */
package com.lge.model;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Which devices generateZPLCodeForAllDevice labels for the bounds the reprint dialog gives. */
public class LabelSelectionTest {
    /**
     * Group 1 is the text after each ^FR^FD up to the next caret, taken as one device's address.
     */
    private static final Pattern CC_ADDRESS = Pattern.compile("\\^FR\\^FD([^^]*)");
    private final LATSJsonDataModel model = new LATSJsonDataModel();

    private List<String> labelled(String ccA1, String ccA2) throws Exception {
        // The devices are in unsorted file order, so the output order is visible, and 1e and 1E
        // differ only in case.
        SiteJSON site = model.getSiteJsonInfo(new StringReader("{\"Devices\":["
                + "{\"CentralControlAddress\":\"21\"},{\"CentralControlAddress\":\"0A\"},"
                + "{\"CentralControlAddress\":\"1e\"},{\"CentralControlAddress\":\"05\"},"
                + "{\"CentralControlAddress\":\"1E\"}]}"));
        List<String> addresses = new ArrayList<>();
        Matcher labels = CC_ADDRESS.matcher(model.generateZPLCodeForAllDevice(site, ccA1, ccA2));
        while (labels.find()) {
            addresses.add(labels.group(1));
        }
        return addresses;
    }

    @Test
    public void noBoundsLabelEveryDeviceInFileOrder() throws Exception {
        assertEquals(asList("21", "0A", "1e", "05", "1E"), labelled(null, null));
    }

    @Test
    public void oneBoundLabelsEveryDeviceAtThatAddressInAnyCase() throws Exception {
        assertEquals(asList("1e", "1E"), labelled("1E", ""));
        assertEquals(asList("1e", "1E"), labelled(null, "1E"));
    }

    @Test
    public void twoBoundsLabelTheRangeInAscendingOrderWhicheverComesFirst() throws Exception {
        // Ascending means 0A, 1E, 1E; read as hex, the range is 08 to 20 (8 to 32). That keeps 0A
        // (10) and both 1E (30) and drops 21 (33) and 05 (5); the two 1E keep their file order.
        assertEquals(asList("0A", "1e", "1E"), labelled("20", "08"));
        assertEquals(asList("0A", "1e", "1E"), labelled("08", "20"));
    }

    @Test
    public void boundsOfOtherLengthsLabelNothing() throws Exception {
        // Any bound that is not two characters long empties the result, even when the other bound
        // would match.
        assertEquals(asList(), labelled("9", null));
        assertEquals(asList(), labelled("1E", "9"));
    }
}
