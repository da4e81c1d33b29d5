package com.zalvinia.trinkrechner;

class WaterDropInvalidateListener implements com.a.a.au {

    final WaterDropView waterDropView;

    WaterDropInvalidateListener(WaterDropView waterDropView) {
        this.waterDropView = waterDropView;
    }

    /**
     * Requests a redraw of the drop on every call.
     */
    @Override
    public void a(com.a.a.an animation) {
        waterDropView.invalidate();
    }
}
