// Stands in for the platform's AbstractBizHandler: the base of the handlers for files fetched from the bank.
package kd.ebg.aqap.common.framework.handler;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.apache.commons.io.FileUtils;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

public abstract class AbstractBizHandler {
    protected EBContext context;

    public void initContext(EBContext context) {
        this.context = context;
    }

    public abstract boolean isNeedToProcessFile(String fileName);

    protected boolean shouldBackupFile(File file) {
        return true;
    }

    /** The platform's copy of a handled file into backupDir, made only when shouldBackupFile allows it. */
    public boolean backupFile(File file, File backupDir) throws IOException {
        if (!shouldBackupFile(file)) {
            return false;
        }
        FileUtils.copyFileToDirectory(file, backupDir);
        return true;
    }

    protected Element getRootFromFile(File file, String charset) {
        try {
            return new SAXBuilder().build(new StringReader(FileUtils.readFileToString(file, charset))).getRootElement();
        } catch (IOException | JDOMException e) {
            throw EBExceiptionUtil.serviceException(file.getName() + ": " + e.getMessage());
        }
    }
}
