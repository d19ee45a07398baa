/*
 * Runs Platform.main on the example folder with a fresh temporary output folder, then checks what
 * it writes and what it prints: three batch files, a backup folder of six files, and console lines
 * for a refused check, a route, two payment states, a REFUND detail and a balance.
 */
package host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class PlatformTest {
    @Test
    public void runsEveryJobOverTheExampleFolder() throws Exception {
        File out = Files.createTempDirectory("run").toFile();
        // Standard output goes into a UTF-8 buffer and is restored in finally, so a failing run
        // never leaves later tests printing into it.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            Platform.main(new String[] {"example", out.getPath()});
        } finally {
            System.setOut(console);
        }
        String[] files = out.list();
        // File.list gives no set order, so the names are sorted before the array comparison.
        Arrays.sort(files);
        assertArrayEquals(new String[] {"B001.xml", "B002.xml", "B003.xml", "backup"}, files);
        assertEquals(6, new File(out, "backup").list().length);
        String text = printed.toString("UTF-8");
        for (String line : new String[] {"check kd0005: refused, 收款方名称不能为空。",
                "route kd0003: kd.ebg.aqap.banks.hsbcmys.dc.service.payment.ach.PaymentImpl",
                "  payment kd0002 batch B001: FAIL 交易失败, bank RJCT Incorrect account number",
                "  payment kd0001 batch B001: SUCCESS 交易成功", "type REFUND", "  balance 50219.50 MYR on 2026-12-16"}) {
            assertTrue(line, text.contains(line));
        }
    }
}
