/*
 * Encodes the stored user name as a 400 by 400 QR code and shows it above the name. The module
 * matrix is copied into a black-and-white pixel array and turned into a bitmap. A failed encode
 * shows a popup and leaves the image empty.
 */
package com.android.b2b.billguru.retailer.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.databinding.QrCodeGeneratorLayoutBinding;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Shows a QR code of the logged-in user's user name (both dashboards).
 */
public class QrCodeFragment extends BaseFragment {
    /**
     * Used both as the encode size and as the bitmap size, so the pixel array has exactly 400 *
     * 400 = 160000 entries.
     */
    private static final int SIZE = 400;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        QrCodeGeneratorLayoutBinding binding = QrCodeGeneratorLayoutBinding.inflate(inflater);
        String userName = AppPreference.getInstance(getActivity()).getUserName();
        binding.userName.setText(userName);
        try {
            // An empty user name makes QRCodeWriter throw IllegalArgumentException, which the
            // catch below handles.
            BitMatrix matrix = new QRCodeWriter().encode(userName, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            // Row-major fill. For x = 5, y = 2 the index is 2 * 400 + 5 = 805, and matrix.get
            // takes x first.
            for (int y = 0; y < SIZE; y++)
                for (int x = 0; x < SIZE; x++)
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            // ARGB_8888 keeps the full opacity of Color.BLACK and Color.WHITE.
            binding.qrCode.setImageBitmap(Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888));
        } catch (WriterException | IllegalArgumentException e) {
            Utils.showPopUpMessage(getActivity(), null, "Could not create the QR code.");
        }
        return binding.getRoot();
    }
}
