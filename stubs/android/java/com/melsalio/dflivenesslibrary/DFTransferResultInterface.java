// Stand-in for com.melsalio.dflivenesslibrary.DFTransferResultInterface (a liveness camera SDK, vendor AAR, not
// available here); not the library itself. Here: implemented by the Application, which keeps the last result the
// LivenessActivity hands over.
package com.melsalio.dflivenesslibrary;

public interface DFTransferResultInterface {
    void setResult(DFProductResult result);

    DFProductResult getResult();
}
