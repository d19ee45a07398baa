// Stands in for the platform's AbstractCodelessCAMT052Handler: reads CAMT052 reports (BkToCstmrAcctRpt/Rpt) alike.
package kd.ebg.aqap.proxy.oversea;

public abstract class AbstractCodelessCAMT052Handler extends AbstractCodelessCAMTHandler {
    @Override
    protected String getDocumentName() {
        return "BkToCstmrAcctRpt";
    }

    @Override
    protected String getStatementName() {
        return "Rpt";
    }
}
