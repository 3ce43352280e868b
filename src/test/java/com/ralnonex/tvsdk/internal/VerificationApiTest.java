/*
 * Exercises the verification client end to end against the local stub back end. Each test builds
 * request objects, passes a Calls holder to a VerificationApi method, then reads the outcome
 * through data() or error(). setUp starts the shared server, installs a signing provider and
 * device info on VerificationSdk, and takes the client from it, so every request in a test is
 * signed and carries device headers. Images reach the server in two steps: first uploadImage
 * through upload(), then later calls that refer to the returned id. The last test parses JSON
 * directly and needs no server.
 */
package com.ralnonex.tvsdk.internal;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralnonex.apisdk.data.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import app.api.VerificationApi;
import app.api.VerificationSdk;
import app.sdk.api.net.JsonUtils;

import stubserver.LocalServer;
import stubserver.VerificationServer;

import static org.junit.Assert.*;

/** The back-end client against the replacement server, signed by SignatureAuthProvider with the demo keys. */
@RunWith(RobolectricTestRunner.class)
public class VerificationApiTest {
    /**
     * The shared stub server; tests read the headers of its most recent request through
     * lastHeader.
     */
    private VerificationServer server;
    private VerificationApi api;
    /**
     * The same DeviceInfo instance is handed to the SDK in setUp and compared against the request
     * headers later, so both sides see identical values.
     */
    private final DeviceInfo device = new DeviceInfo();

    @Before
    public void setUp() throws Exception {
        // LocalServer.start creates and starts the server on the first call in the JVM and returns
        // that same instance afterwards, also pointing the tvsdk.api.url property at it.
        server = LocalServer.start();
        // Init comes before getInstance so the returned client signs with the demo key pair the
        // server was built with.
        VerificationSdk.init(new SignatureAuthProvider(VerificationServer.DEMO_KEY_ID, VerificationServer.DEMO_KEY_SECRET));
        VerificationSdk.setDeviceInfo(device);
        api = VerificationSdk.getInstance();
    }

    @Test
    public void clientSettingsComeFromTheSettingsFile() throws Exception {
        Calls<TVClientSettings> call = new Calls<>();
        api.getClientSettings(call);
        TVClientSettings settings = call.data();
        assertEquals("vn.national_id", settings.getCardTypes().get(0).getCode());
        assertEquals("vn.passport", settings.getCardTypes().get(1).getCode());
        assertTrue(settings.getCardTypes().get(0).isHasBackSide());
        assertEquals(Arrays.asList(TVClientSettings.TVLivenessOption.PASSIVE, TVClientSettings.TVLivenessOption.ACTIVE),
                settings.getSettings().getLivenessOptions());
        assertTrue(settings.getSettings().isEnableIDSanityChecking());
        assertTrue(settings.getSettings().isEnableSelfieSanityChecking());
    }

    @Test
    public void transactionChannelAndDeviceGoOnLaterRequests() throws Exception {
        // Transaction and channel are cleared first so the create request goes out without an
        // X-TV-Transaction header, as asserted right after it.
        VerificationSdk.setTransactionId(null);
        VerificationSdk.setChannel(null);
        Calls<TVTransaction> call = new Calls<>();
        api.createTransaction("ref-1", "web", call);
        TVTransaction transaction = call.data();
        assertNull(server.lastHeader("X-TV-Transaction"));
        assertEquals("web", transaction.getChannelId());

        // Once set on the SDK, the transaction id and channel travel on later requests; here that
        // is checked on an unrelated settings call.
        VerificationSdk.setTransactionId(transaction.getId());
        VerificationSdk.setChannel(transaction.getChannelId());
        Calls<TVClientSettings> later = new Calls<>();
        api.getClientSettings(later);
        // The settings result itself is not checked; only the headers this request carried are.
        later.data();
        assertEquals(transaction.getId(), server.lastHeader("X-TV-Transaction"));
        assertEquals("web", server.lastHeader("X-TV-Channel"));
        assertEquals(device.getOsPlatform(), server.lastHeader("X-TV-OS-Platform"));
        assertEquals(device.getOsVersion(), server.lastHeader("X-TV-OS-Version"));
        assertEquals(device.getSdkVersion(), server.lastHeader("X-TV-SDK-Version"));
        assertEquals(device.getDeviceModel(), server.lastHeader("X-TV-Device-Model"));
    }

    @Test
    public void uploadedImageIdIsAcceptedLaterAndUnknownIdIsNot() throws Exception {
        Calls<TVSelfieSanityResponse> known = new Calls<>();
        // A gradient image passes the sanity check with the verdict "good", while an id that was
        // never uploaded comes back as the error image_not_found instead of data.
        api.verifyPortraitSanity(TVSyncImage.createById(upload(gradient(true))), known);
        assertEquals("good", known.data().getSanity().getVerdict());

        Calls<TVSelfieSanityResponse> unknown = new Calls<>();
        api.verifyPortraitSanity(TVSyncImage.createById("no-such-image"), unknown);
        assertEquals("image_not_found", unknown.error().getCode());
    }

    @Test
    public void sanityChecksJudgeTheUploadedImage() throws Exception {
        TVSyncCardInfoRequest card = new TVSyncCardInfoRequest();
        card.setImage1(TVSyncImage.createById(upload(gradient(true))));
        Calls<TVIDSanityResponse> good = new Calls<>();
        api.verifyIdCardSanity(card, good);
        assertNull(good.data().getSanity().getError());

        Calls<TVSelfieSanityResponse> dark = new Calls<>();
        // A new TYPE_INT_RGB BufferedImage is all black, so its upload is judged too_dark.
        api.verifyPortraitSanity(TVSyncImage.createById(upload(png(new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB)))), dark);
        assertEquals("too_dark", dark.data().getSanity().getError().getCode());
    }

    @Test
    public void compareFacesTellsOnePhotoFromTwo() throws Exception {
        // The same bytes uploaded twice are reported as MATCHED, and the horizontal ramp against
        // the vertical one as UNMATCHED.
        byte[] photo = gradient(true);
        TVSyncImage first = TVSyncImage.createById(upload(photo));
        Calls<TVCompareFaceResponse> same = new Calls<>();
        api.compareFaces(first, TVSyncImage.createById(upload(photo)), same);
        assertEquals(TVCompareFaceResponse.MatchResult.MATCHED, same.data().getCompareFaces().get(0).getResult());

        Calls<TVCompareFaceResponse> other = new Calls<>();
        api.compareFaces(first, TVSyncImage.createById(upload(gradient(false))), other);
        assertEquals(TVCompareFaceResponse.MatchResult.UNMATCHED, other.data().getCompareFaces().get(0).getResult());
    }

    @Test
    public void livenessIsJudgedOnUploadedFrames() throws Exception {
        Calls<TVVerifyLivenessResponse> live = new Calls<>();
        api.verifyFaceLiveness(Arrays.asList(TVSyncImage.createById(upload(gradient(true))),
                TVSyncImage.createById(upload(gradient(false)))), null, live);
        assertTrue(live.data().getIsLive());
    }

    @Test
    public void cardInfoIsReadFromTheCardTypeAndQrCode() throws Exception {
        // The QR payload is a number and a name joined by a pipe; the server returns it raw and
        // splits it into qr_1 and qr_2 after the card type, name and side count.
        BitMatrix matrix = new QRCodeWriter().encode("079123456789|NGUYEN VAN A", BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage qr = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Set modules become black (0) and the rest white (0xffffff), so the 240x240 image
                // matches the encoded matrix pixel for pixel.
                qr.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        TVSyncCardInfoRequest request = new TVSyncCardInfoRequest();
        request.setCardType("vn.national_id");
        request.setImage1(TVSyncImage.createById(upload(png(qr))));
        request.setImage2(TVSyncImage.createById(upload(gradient(false))));
        Calls<TVCardInfoResponse> call = new Calls<>();
        api.readIdCardInfo(request, call);
        TVCardInfoResponse info = call.data();
        assertEquals("079123456789|NGUYEN VAN A", info.getImage1().getQr().getRaw());
        List<String> fields = new ArrayList<>();
        for (TVCardInfoResponse.Info field : info.getCardInformation()) {
            fields.add(field.getField() + "=" + field.getValue());
        }
        assertEquals(Arrays.asList("card_type=vn.national_id", "card_name=Citizen identity card", "sides=2",
                "qr_1=079123456789", "qr_2=NGUYEN VAN A"), fields);
    }

    @Test
    public void cancelAllStopsCallsInFlight() throws Exception {
        Calls<TVUploadImageResponse> call = new Calls<>();
        // 8 << 20 is 8,388,608 zero bytes, a large body that keeps the upload in flight when
        // cancelAll runs; the cancelled call ends with network_error and no detail.
        api.uploadImage(new byte[8 << 20], "front", null, call);
        VerificationSdk.cancelAll();
        assertEquals("network_error", call.error().getCode());
        assertNull(call.error().getDetail());
    }

    @Test
    public void tamperingScoreAndErrorDetailAreRead() {
        // An object-valued error detail is kept as its raw JSON text, and the tampering score
        // reads back as the float 0.8.
        TVIdTamperingResponse tampering = JsonUtils.fromJson("{\"card_tampering\":{\"score\":0.8,\"verdict\":\"good\"}}",
                TVIdTamperingResponse.class);
        assertEquals(0.8f, tampering.getCardTampering().getScore(), 0);
        TVApiError error = JsonUtils.fromJson("{\"code\":\"bad_image\",\"detail\":{\"side\":\"front\"}}", TVApiError.class);
        assertEquals("{\"side\":\"front\"}", error.getDetail());
    }

    /**
     * Uploads the image as a selfie with a camera=front metadata map and returns the id the server
     * assigns.
     */
    private String upload(byte[] image) throws Exception {
        Calls<TVUploadImageResponse> call = new Calls<>();
        api.uploadImage(image, "selfie", Collections.singletonMap("camera", "front"), call);
        return call.data().getImageId();
    }

    /** A 128x128 grey ramp, left to right or top to bottom: sane, and unlike the other one. */
    static byte[] gradient(boolean horizontal) throws Exception {
        BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 128; x++) {
            for (int y = 0; y < 128; y++) {
                // The grey level runs from 40 at coordinate 0 to 215 at 127 (40 + 127*175/127); at
                // 64 it is 40 + 11200/127 = 128. Multiplying by 0x010101 copies the level into
                // red, green and blue, so 128 gives 0x808080.
                int v = 40 + (horizontal ? x : y) * 175 / 127;
                image.setRGB(x, y, v * 0x010101);
            }
        }
        return png(image);
    }

    /**
     * Encodes the image as PNG bytes in memory, the form uploadImage takes.
     */
    static byte[] png(BufferedImage image) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
